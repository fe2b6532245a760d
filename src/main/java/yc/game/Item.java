package yc.game;

/**
 * 物品：消耗品或装备
 */
public class Item {

    /** 0-消耗品，1-装备 */
    public short kind;

    public short id;

    /**
     * @param kind 0-消耗品，1-装备
     * @param id 在 ItemData 中的ID
     */
    public static Item create(short kind, short id) {
        Item item = new Item();
        item.kind = kind;
        item.id = id;
        return item;
    }

    public String getName() {
        // Only equipment 47 has its own name; any other item reads as its kind word plus id, e.g.
        // 装备12.
        if (kind == 1 && id == 47) {
            return "屠龙刀";
        }
        return (kind == 0 ? "道具" : "装备") + id;
    }
}
