// Stand-in for CustomNPCs' DataStats: only the melee stats.
package noppes.npcs.entity.data;

public class DataStats {
    public DataMelee melee = new DataMelee();
}
