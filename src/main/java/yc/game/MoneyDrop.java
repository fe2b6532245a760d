package yc.game;

/**
 * 银两掉落，stats[15] 为银两数
 */
public class MoneyDrop extends Drop {

    /**
     * 拾取：银两加入玩家
     * @param player 玩家
     */
    public void collect(Hero player) {
        // The player argument is not used; the silver always goes to Game.silver.
        Game.silver += stats[15];
    }
}
