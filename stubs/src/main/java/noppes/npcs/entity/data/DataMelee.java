// Stand-in for CustomNPCs' DataMelee: the melee range.
package noppes.npcs.entity.data;

public class DataMelee {
    private int range = 2;

    public int getRange() { return range; }
    public void setRange(int range) { this.range = range; }
}
