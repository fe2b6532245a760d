package app.ui;

/**
 * 培养数据
 */
public final class TrainingData {

    /** 各项培养的等级 */
    public static int[] levels = new int[6];
}
