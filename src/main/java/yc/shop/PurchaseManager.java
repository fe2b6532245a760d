/*
 * Sells in-game items through SMS billing and hands out gift packs unlocked by total spending,
 * keeping ownership, the current selection and spending in static state. tryPurchase checks a
 * request, records the chosen group and item, and then either places an order through SmsBilling
 * with the item's product code or, for a gift pack, marks the payment as succeeded at once.
 * onPurchaseResult then reads the billing state. On success it applies the effect, marks
 * non-repeatable items owned, adds the price to totalSpent, shows a message and saves; on failure
 * it resets the state and rolls back level activation. Group 0 holds paid items and group 1 the
 * gift packs, and every table is indexed [group][item] in step.
 */
package yc.shop;

import app.ui.SaveData;

import yc.game.Combat;
import yc.game.Drop;
import yc.game.Entity;
import yc.game.Fate;
import yc.game.FloatingText;
import yc.game.Game;
import yc.game.Item;
import yc.game.ItemData;
import yc.game.Menu;
import yc.game.MoneyDrop;
import yc.game.Records;
import yc.game.Util;
import yc.view.Stage;
import yc.rxjhzcyzh.appmm.GameActivity;

/**
 * Every member is static, and SmsBilling.state lets only one purchase be pending at a time.
 */
public final class PurchaseManager {

    /**
     * Group and item of the latest purchase that got past tryPurchase's checks, read by
     * onPurchaseResult once billing reports; -1 until then.
     */
    public static int selectedGroup = -1;
    public static int selectedItem = -1;

    // 各道具价格(元)
    public static final int[][] itemCosts = {
        {10, 2, 2, 4, 4, 2, 2, 2, 2, 4, 4, 4, 2},
        {0, 0, 0, 0, 0}
    };

    // 道具描述
    public static final String[][] itemDescriptions = {
        {
            "vip超值大礼包绝对物超所值，即可获的20000银两，等级提升10级，100命格点，外带一件蓝色品质以上装备。仅需10元。",
            "银两不足？购买银两立即获得5000银两，让你瞬间摆脱烦恼。仅需2元。",
            "你是否还在为级别太低而烦恼，购买快速升级即可立即连升5级！仅需2元。",
            "武林至尊，宝刀屠龙，号令天下，莫敢不从！拥有着600攻击和30暴击的屠龙刀绝对值得您拥有，心动不如行动！仅需4元。",
            "攻击力太低砍不动敌人怎么办，双倍攻击就在向您招手！仅需4元。",
            "立即获得100点命格，随心所欲增强自身属性轻松虐杀敌人！仅需2元",
            "开启潜能激活，打通所有经脉，不在受限制，随心所欲习得技能！仅需4元",
            "您已死亡，是否心有不甘？立即复活主角，砍翻对手！仅需信息费2元。",
            "可重置所有已分配的命格点，仅需2元。",
            "畅快的格斗打击，快意恩仇的江湖气息，以及真挚动人的故事情节，还原你一个真实的江湖梦！开启正式版本仅，需信4元。",
            "漫漫江湖路独自一人是否格外孤单，和花晓霜一同完成江湖之旅。擅闯使用飞镖攻击敌人，仅需4元。",
            "漫漫江湖路独自一人是否格外孤单，和袁若男一同完成江湖之旅。擅闯使用长刀攻击敌人，仅需4元。",
            "立即获得10点技能点，随心所欲习得技能，仅需2元。"
        },
        {
            "激活正版即领取  ",
            "消费满6元即可领取 ",
            "消费满10元即可领取 ",
            "消费满14元即可领取 ",
            "消费满20元即可领取 "
        }
    };

    // 可重复购买的道具
    public static final boolean[][] repeatableFlags = {
        {true, true, true, false, false, true, false, true, true, false, false, false, true},
        {false, false, false, false, false}
    };

    // 已购买标记
    public static boolean[][] purchased = {
        new boolean[13],
        new boolean[5]
    };

    // 道具名称
    public static final String[][] itemNames = {
        {
            "vip超值大礼包", "银两礼包", "快速升级", "横兵出世", "双倍攻击",
            "购买命格", "潜力激活", "死亡复活", "重置命格", "关卡激活",
            "同伴花晓霜", "同伴袁若男", "获得技能点"
        },
        {
            "正版礼包", "黄金礼包", "白金礼包", "钻石礼包", "王者礼包"
        }
    };

    // 计费代码
    private static final String[][] productIds = {
        {"30000910962204", "30000910962205", "30000910962206", "30000910962207",
            "30000910962208", "30000910962209", "30000910962210", "30000910962213",
            "30000910962211", "30000910962201", "30000910962202", "30000910962203",
            "30000910962212"},
        new String[0]
    };

    // 购买成功提示文字
    public static final String[][] successMessages = {
        {
            "购买vip超值大礼包成功", "购买银两礼包成功", "快速快速升级成功", "购买横兵出世成功",
            "开启双倍攻击成功", "购买修为命格成功", "购买潜能激活成功", "主角已复活",
            "重置命格成功！", "恭喜激活游戏成功", "恭喜购买同伴花晓霜成功！",
            "恭喜购买同伴袁若男成功！", "恭喜购买技能点成功！"
        },
        {
            "正版礼包领取成功", "黄金礼包领取成功", "白金礼包领取成功", "钻石礼包领取成功", "王者礼包领取成功"
        }
    };

    // 各礼包领取所需的累计消费(元)
    public static int[] upgradeThresholds = {4, 6, 10, 14, 20};

    // 礼包奖励配置 [礼包][奖励][字段]
    // 字段: 0=类型(0=道具,1=装备) 1=道具ID/装备ID(道具23为银两) 2=数量
    public static short[][][] rewardTables = {
        {{0, 23, 500}, {0, 0, 5}, {0, 3, 5}},
        {{0, 23, 1000}, {1, 3, 1}, {0, 0, 10}, {0, 3, 10}},
        {{0, 23, 1500}, {1, 12, 1}, {0, 1, 10}, {0, 4, 10}},
        {{0, 23, 2000}, {1, 32, 1}, {0, 2, 10}, {0, 5, 10}},
        {{0, 23, 3000}, {1, 4, 1}, {1, 15, 1}, {1, 25, 1}, {1, 35, 1}}
    };

    /**
     * Set by updateUpgradeState: true with upgradeIndex naming the lowest unclaimed pack whose
     * threshold totalSpent has reached, otherwise false and -1.
     */
    public static boolean upgradeReady = false;
    public static int upgradeIndex;
    /**
     * Sum of itemCosts over successful purchases, in yuan; gift packs add 0 because their costs
     * are zero.
     */
    public static int totalSpent = 0;

    /**
     * Return codes of tryPurchase: IDLE when a pack's spending threshold is unmet, MAXED when
     * quick level-up is refused at max level, STARTED otherwise, including when billing is busy or
     * the item is already owned and nothing was ordered.
     */
    public static int STATUS_IDLE = 1;
    public static int STATUS_STARTED = 2;
    public static int STATUS_MAXED = 3;

    /**
     * Checks run in this order. Example: group 1, item 2 with totalSpent 8 fails the threshold of
     * 10 and returns IDLE; with totalSpent 12 and the pack unclaimed, the state goes straight to
     * 100 and no SMS is sent.
     */
    public static int tryPurchase(int group, int item) {
        if (group == 0 && item == 2 && Game.player.isMaxLevel()) {
            Game.showTip("等级已满");
            return STATUS_MAXED;
        }
        // A non-zero state means an earlier purchase has not yet been resolved by
        // onPurchaseResult, so no second one is started.
        if (SmsBilling.state != 0) {
            return STATUS_STARTED;
        }
        if (group == 1 && totalSpent < upgradeThresholds[item]) {
            return STATUS_IDLE;
        }
        // An item already owned returns before the state is set to 50, so no order is placed and
        // billing stays idle for the next purchase.
        if (purchased[group][item]) {
            return STATUS_STARTED;
        }
        // Setting the state before ordering keeps any later tryPurchase call out until this
        // purchase is resolved.
        SmsBilling.state = 50;
        selectedGroup = group;
        selectedItem = item;
        if (selectedGroup == 1) {
            if (purchased[group][item]) {
                return STATUS_STARTED;
            }
            // 礼包无需计费，直接视为支付成功
            SmsBilling.state = 100;
            return STATUS_STARTED;
        }
        if (purchased[group][item]) {
            return STATUS_STARTED;
        }
        // productIds only has codes for group 0, and group 1 has already returned above.
        SmsBilling.order(GameActivity.instance, productIds[group][item]);
        return STATUS_STARTED;
    }

    /**
     * Does nothing unless the billing state is 100 or -1. In both cases the state goes back to 0
     * first, so a new purchase can start.
     */
    public static void onPurchaseResult() {
        if (SmsBilling.getState() == 100) {
            SmsBilling.state = 0;
            int group = selectedGroup;
            int item = selectedItem;
            if (group == 1) {
                // Each row is {type, id, amount}. Example: pack 1 gives 1000 silver, equipment 3,
                // 10 of consumable 0 and 10 of consumable 3.
                for (int k = 0; k < rewardTables[item].length; k++) {
                    short rewardType = rewardTables[item][k][0];
                    short rewardId = rewardTables[item][k][1];
                    short rewardAmount = rewardTables[item][k][2];

                    if (rewardType == 0) {
                        // ID 23 is silver: a money drop is spawned with the amount in stats[15]
                        // and collected by the player at once.
                        if (rewardId == 23) {
                            Entity template = Game.getTemplate(Drop.moneyTemplate);
                            if (template instanceof MoneyDrop) {
                                MoneyDrop bag = (MoneyDrop) Game.spawn(template, false);
                                if (bag != null) {
                                    bag.stats[15] = rewardAmount;
                                    bag.stats[14] = 0;
                                    bag.collect(Game.player);
                                }
                            } else {
                                System.out.println(">>ERROR: XDestructible 物品蓝本为无效蓝本!!");
                            }
                        } else {
                            // The consumable goes straight into heroes[0] in the given amount. The
                            // spawned Drop gets props[7] from consumables[id][0] plus 70 and
                            // anchors the floating "nameXamount" text.
                            Entity template = Game.getTemplate(Drop.itemTemplate);
                            if (template instanceof Drop) {
                                Drop equip = (Drop) Game.spawn(template, false);
                                if (equip != null) {
                                    // An exception here is printed and swallowed, so the pack's
                                    // remaining rewards are still given.
                                    try {
                                        equip.props[7] = (short) (ItemData.consumables[rewardId][0] + 70);
                                        equip.stats[14] = 0;
                                        equip.stats[15] = rewardId;
                                        Item rewardItem = Item.create((short) 0, rewardId);
                                        Game.heroes[0].addItems(rewardItem, rewardAmount);
                                        Game.popups.addElement(new FloatingText(4,
                                                rewardItem.getName() + "X" + rewardAmount,
                                                0, 0, equip));
                                        equip.clearFlag(16);
                                        equip.clearFlag(8);
                                        equip.setFlag(8192);
                                    } catch (Exception e) {
                                        System.out.println("出错");
                                    }
                                }
                            } else {
                                System.out.println(">>ERROR: XDestructible 物品蓝本为无效蓝本!!");
                            }
                        }
                    }

                    // Adds one piece of equipment, passing the spawned Drop to addEquipment.
                    // stats[14] mirrors the reward type: 1 here, 0 for consumables and silver.
                    if (rewardType == 1) {
                        Entity template = Game.getTemplate(Drop.itemTemplate);
                        if (template instanceof Drop) {
                            Drop equip = (Drop) Game.spawn(template, false);
                            if (equip != null) {
                                equip.props[7] = (short) (ItemData.equipment[rewardId][0] + 70);
                                equip.stats[14] = 1;
                                equip.stats[16] = 0;
                                equip.stats[15] = rewardId;
                                Item rewardItem = Item.create((short) 1, rewardId);
                                Game.heroes[0].addEquipment(rewardItem, true, equip);
                                equip.clearFlag(16);
                                equip.clearFlag(8);
                                equip.setFlag(8192);
                            }
                        } else {
                            System.out.println(">>ERROR: XDestructible 物品蓝本为无效蓝本!!");
                        }
                    }
                }
            }

            // Each paid item applies its effect here. Items 4, 9, 10 and 11 set their ownership
            // flags directly; item 6 has no branch and only becomes owned through the repeatable
            // check below.
            if (group == 0) {
                if (item == 0) {
                    Game.silver += 20000;
                    Game.player.addLevels(10);
                    Fate.points += 100;
                    // The VIP pack adds one piece of equipment chosen at random from these 16 IDs.
                    int[] equipIds = {4, 5, 11, 12, 13, 14, 15, 22, 23, 24, 25, 31, 32, 33, 34, 35};
                    Item rewardItem = Item.create((short) 1, (short) equipIds[Util.randomInt(0, equipIds.length - 1)]);
                    Game.player.addEquipment(rewardItem, true, null);
                }
                if (item == 1) {
                    Game.silver += 5000;
                }
                if (item == 2) {
                    Game.player.addLevels(5);
                }
                if (item == 5) {
                    Fate.points += 100;
                }
                if (item == 3) {
                    giveBonusItem();
                }
                if (item == 7) {
                    // 复活主角并回满生命和内力
                    Combat.reset();
                    Game.player.clearFlag(16384);
                    Game.player.clearFlag(8192);
                    Game.player.stats[4] = Game.player.stats[5];
                    Game.player.stats[2] = Game.player.stats[3];
                    Game.player.setAction((short) 17);
                    Game.setState((byte) 4);
                    Stage.resume();
                    Game.playerDead = false;
                }
                if (item == 8) {
                    // 返还已分配的命格点
                    Fate.points += Menu.getAllocatedPoints();
                    // The loop bound is Fate.allocated.length, so Menu.pointAllocations must be at
                    // least that long before it is replaced by a fresh 6-slot array.
                    for (int m = 0; m < Fate.allocated.length; m++) {
                        Fate.allocated[m] = 0;
                        Menu.pointAllocations[m] = 0;
                    }
                    Menu.pointAllocations = new int[6];
                    Menu.pointsUsed = 0;
                    Game.player.updateAttributes((byte) 8);
                }
                // Level activation also sets flags[51] to 1; a failed payment for this item sets
                // it to 2 further down.
                if (item == 9) {
                    purchased[0][9] = true;
                    Game.setState((byte) 4);
                    Game.flags[51] = 1;
                }
                if (item == 4) {
                    purchased[0][4] = true;
                }
                if (item == 10) {
                    purchased[0][10] = true;
                }
                if (item == 11) {
                    purchased[0][11] = true;
                }
                if (item == 12) {
                    // Item 12 adds 10 to the player's stats[11].
                    Game.player.stats[11] += 10;
                }
            }

            // Non-repeatable items, which include every gift pack, are marked owned here so
            // tryPurchase refuses them later. Repeatable ones such as silver stay purchasable.
            if (!repeatableFlags[group][item]) {
                purchased[group][item] = true;
            }

            // Example: level activation (4) followed by the VIP pack (10) brings totalSpent to 14,
            // which reaches the thresholds of packs 0 to 3.
            totalSpent += itemCosts[group][item];
            Game.message = successMessages[group][item];

            // Revival shows its message as a tip instead of the message box, and it also skips the
            // second save below.
            if (item == 7 && group == 0) {
                Game.showTip(Game.message);
            } else {
                Game.showMessage = true;
            }

            // Spending has changed, so the next claimable pack is recomputed and offered before
            // records are updated and billing data is saved.
            updateUpgradeState();
            Records.update((byte) 8);
            Records.update((byte) 3);
            SaveData.save("RMS_YC_SMS", SaveData.slot);

            if (item != 7 || group != 0) {
                SaveData.save("RMS_YC_ROL_HD2", SaveData.slot);
            }
        }

        // After a failed payment nothing was applied, so only level activation needs undoing here.
        if (SmsBilling.getState() == -1) {
            SmsBilling.state = 0;
            // 支付失败时撤销关卡激活
            if (selectedItem == 9 && selectedGroup == 0) {
                purchased[0][9] = false;
                Game.flags[51] = 2;
            }
        }
    }

    /**
     * Companion 0 maps to paid item 10 and companion 1 to item 11.
     */
    public static boolean isCompanionUnlocked(int companionIndex) {
        return purchased[0][companionIndex + 10];
    }

    public static void giveBonusItem() {
        // Grants equipment 47, which is the effect of paid item 3.
        Item item = Item.create((short) 1, (short) 47);
        Game.player.addEquipment(item, true, null);
    }

    public static boolean isPurchased(int group, int item) {
        return purchased[group][item];
    }

    public static void cancelPendingPurchase() {
        SmsBilling.cancel();
    }

    public static boolean isLevelUnlocked() {
        return purchased[0][9];
    }

    public static boolean isAllyUnlocked() {
        // Reports whether paid item 3 is owned; it is non-repeatable, so it becomes owned on its
        // first successful purchase.
        return purchased[0][3];
    }

    public static boolean isDoubleAttackEnabled() {
        return purchased[0][4];
    }

    public static boolean isPotentialUnlocked() {
        return purchased[0][6];
    }

    /**
     * Scans the packs in order and offers the first unclaimed one whose threshold totalSpent has
     * reached. Each claimed pack passed sets Menu.giftIndex to -1; if none qualifies, giftIndex
     * keeps its last value. Example: totalSpent 8 with pack 0 claimed skips pack 0, offers pack 1
     * (threshold 6) and returns.
     */
    public static void updateUpgradeState() {
        upgradeReady = false;
        upgradeIndex = -1;
        for (int m = 0; m < upgradeThresholds.length; m++) {
            if (!purchased[1][m]) {
                if (totalSpent >= upgradeThresholds[m]) {
                    upgradeReady = true;
                    upgradeIndex = m;
                    Menu.giftIndex = m;
                    Menu.showGift(m);
                    return;
                }
            } else {
                Menu.giftIndex = -1;
            }
        }
    }
}
