/*
 * Holds a game record's descriptive fields as public strings, and can be serialized together with
 * it.
 */
package cn.com.dorreto.go;

/**
 * 棋谱资料
 */
public class info implements java.io.Serializable {
    /**
     * 黑方姓名
     */
    public String blackPlayer;
    /**
     * 黑方段位
     */
    public String blackLevel;
    /**
     * 白方姓名
     */
    public String whitePlayer;
    /**
     * 白方段位
     */
    public String whiteLevel;
    /**
     * 比赛结果
     */
    public String result;
    /**
     * 贴目
     */
    public String tieMu;
    /**
     * 让子
     */
    public String rangZi;
    /**
     * 黑方扩展名称
     */
    public String blackMu;
    /**
     * 白方扩展名称
     */
    public String whiteMu;
    /**
     * 日期
     */
    public String playDate;
    /**
     * 地址
     */
    public String playAddress;

    /**
     * Calls init so that no field starts out null.
     */
    public info() {
        init();
    }

    /**
     * 初始化
     */
    public void init() {
        blackPlayer = "";
        blackLevel = "";
        whitePlayer = "";
        whiteLevel = "";
        result = "";
        tieMu = "";
        blackMu = "";
        whiteMu = "";
        playDate = "";
        playAddress = "";
        // Unlike the other fields, which reset to empty strings, rangZi defaults to the text "0";
        // init can be called again to clear a reused record.
        rangZi = "0";
    }
}
