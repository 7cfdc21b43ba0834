// Stand-in for CustomNPCs' EnumDayTime.
package noppes.npcs.constants;

public enum EnumDayTime { Always, Night, Day }
