/*
 * Serialises groups of static game state into MIDP record stores: one store per record name with
 * the slot number appended, such as "RMS_YC_SOUND1", each holding a single record with id 1. write
 * and read must handle each name's fields in the same order and with the same array lengths,
 * because the bytes carry no field markers. Saving the role record also saves the hero item
 * record, and open reloads the shared record once after needsReload is set.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;

import yc.audio.AudioManager;
import yc.game.Fate;
import yc.game.Game;
import yc.game.Hero;
import yc.game.Item;
import yc.game.Records;
import yc.shop.PurchaseManager;

/**
 * 存档类
 * 每个记录名与存档位对应一个 RMS 记录仓库，用 DataOutputStream 写入
 */
public final class SaveData {

    /** 当前存档位，从 1 开始 */
    public static int slot = 1;

    /** 下次 open 时是否重新读取公共记录 */
    public static boolean needsReload;

    /** 各存档位的进度 */
    public static int[] slotProgress = new int[3];

    /**
     * 打开存档：需要时重新读取公共记录，使写回公共记录时不丢失其他存档位的数据
     */
    public static void open() {
        if (needsReload) {
            // Reads using the current slot, so the public store read is the one suffixed with that
            // slot number.
            load("RMS_YC_PUB_HD2", slot);
            needsReload = false;
        }
    }

    /**
     * 读取记录
     * @param name 记录名
     * @param slot 存档位
     * @return 记录不存在时返回 false
     */
    public static boolean load(String name, int slot) {
        try {
            // Passing false means the store must already exist; a missing store throws, and load
            // returns false.
            RecordStore store = RecordStore.openRecordStore(name + slot, false);
            // Only record 1 is read, and an existing but empty store also returns false.
            byte[] data = store.getNumRecords() > 0 ? store.getRecord(1) : null;
            store.closeRecordStore();
            if (data == null) {
                return false;
            }
            // Read exceptions are caught below, so a short or mismatched record returns false
            // while any fields read before the failure stay changed.
            read(name, new DataInputStream(new ByteArrayInputStream(data)));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 写入记录；写角色记录时一并写入背包记录
     * @param name 记录名
     * @param slot 存档位
     */
    public static void save(String name, int slot) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            write(name, new DataOutputStream(bytes));
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(name + slot, true);
            // The first record added to a new store gets id 1, so later saves overwrite that same
            // record through setRecord.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            // Failures are only printed, and the hero item save below still runs.
            e.printStackTrace();
        }
        if (name.equals("RMS_YC_ROL_HD2")) {
            save("RMS_YC_HEROSMS", slot);
        }
    }

    /**
     * 删除记录
     * @param name 记录名
     * @param slot 存档位
     */
    public static void delete(String name, int slot) {
        try {
            RecordStore.deleteRecordStore(name + slot);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void write(String name, DataOutputStream out) throws IOException {
        if (name.equals("RMS_YC_SOUND")) {
            out.writeBoolean(AudioManager.soundOn);
        } else if (name.equals("RMS_YC_SMS")) {
            for (int i = 0; i < PurchaseManager.purchased.length; i++) {
                for (int j = 0; j < PurchaseManager.purchased[i].length; j++) {
                    out.writeBoolean(PurchaseManager.purchased[i][j]);
                }
            }
            out.writeInt(PurchaseManager.totalSpent);
        } else if (name.equals("RMS_YC_PUB_HD2")) {
            writeInts(out, slotProgress);
            for (int i = 0; i < SpecialEffect.slotActive.length; i++) {
                out.writeBoolean(SpecialEffect.slotActive[i]);
            }
        } else if (name.equals("RMS_YC_ROL_HD2")) {
            out.writeInt(Game.player.level);
            writeInts(out, Game.player.stats);
            out.writeInt(Game.silver);
            // Flags are written as raw bytes with no length, so read needs an array of the same
            // length.
            out.write(Game.flags);
            out.writeInt(Fate.points);
            writeInts(out, Fate.allocated);
            writeInts(out, Records.counts);
        } else if (name.equals("RMS_YC_SEN_HD2")) {
            out.writeInt(SpecialEffect.level);
        } else if (name.equals("RMS_YC_PEIYANG")) {
            writeInts(out, TrainingData.levels);
        } else if (name.equals("RMS_YC_BATTLE")) {
            writeInts(out, BattleData.progress);
        } else if (name.equals("RMS_YC_HEROSMS")) {
            writeInts(out, Game.player.itemCounts);
            // Equipment is stored as a count followed by one short id per item.
            out.writeInt(Game.player.equipment.size());
            for (int i = 0; i < Game.player.equipment.size(); i++) {
                out.writeShort(((Item) Game.player.equipment.elementAt(i)).id);
            }
        }
    }

    private static void read(String name, DataInputStream in) throws IOException {
        if (name.equals("RMS_YC_SOUND")) {
            AudioManager.soundOn = in.readBoolean();
        } else if (name.equals("RMS_YC_SMS")) {
            for (int i = 0; i < PurchaseManager.purchased.length; i++) {
                for (int j = 0; j < PurchaseManager.purchased[i].length; j++) {
                    PurchaseManager.purchased[i][j] = in.readBoolean();
                }
            }
            PurchaseManager.totalSpent = in.readInt();
        } else if (name.equals("RMS_YC_PUB_HD2")) {
            readInts(in, slotProgress);
            for (int i = 0; i < SpecialEffect.slotActive.length; i++) {
                SpecialEffect.slotActive[i] = in.readBoolean();
            }
        } else if (name.equals("RMS_YC_ROL_HD2")) {
            Game.player.level = in.readInt();
            readInts(in, Game.player.stats);
            Game.silver = in.readInt();
            in.readFully(Game.flags);
            Fate.points = in.readInt();
            readInts(in, Fate.allocated);
            readInts(in, Records.counts);
        } else if (name.equals("RMS_YC_SEN_HD2")) {
            SpecialEffect.level = in.readInt();
        } else if (name.equals("RMS_YC_PEIYANG")) {
            readInts(in, TrainingData.levels);
        } else if (name.equals("RMS_YC_BATTLE")) {
            readInts(in, BattleData.progress);
        } else if (name.equals("RMS_YC_HEROSMS")) {
            Hero player = Game.player;
            readInts(in, player.itemCounts);
            // Loaded equipment replaces the current list rather than adding to it.
            player.equipment.removeAllElements();
            for (int i = in.readInt(); i > 0; i--) {
                // Each item is rebuilt from its stored id through Item.create.
                player.equipment.addElement(Item.create((short) 1, in.readShort()));
            }
        }
    }

    private static void writeInts(DataOutputStream out, int[] values) throws IOException {
        for (int i = 0; i < values.length; i++) {
            out.writeInt(values[i]);
        }
    }

    /**
     * Fills the existing array, so it reads as many ints as the array holds, not as many as were
     * written.
     */
    private static void readInts(DataInputStream in, int[] values) throws IOException {
        for (int i = 0; i < values.length; i++) {
            values[i] = in.readInt();
        }
    }
}
