/*
 * Holds one SDK update record as plain fields with getters and setters. It shares the
 * download-record fields of DownloadActBean but tracks versions as ints: sdkVersionCode,
 * sdkMaxVersionCode and updateStatus. No method here compares them or computes anything from them.
 */
package com.telvafen.dabaoapp.bean;

public class SDKUpdateBean {

    private int id;
    private int uid;
    private int game_id;
    private String path;
    private String package_name;
    private int status;
    private int is_del;
    private String addtime;
    private String update_time;
    private String subject;
    private String status_text;
    private String game_mobile_icon;
    /**
     * A long, so sizes beyond Integer.MAX_VALUE fit.
     */
    private long size;

    public String getAddtime() {
        return addtime;
    }

    public String getCustom_tag() {
        return custom_tag;
    }

    public int getGame_id() {
        return game_id;
    }

    public String getGame_mobile_icon() {
        return game_mobile_icon;
    }

    public String getGrade() {
        return grade;
    }

    public int getId() {
        return id;
    }

    public int getIs_del() {
        return is_del;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getPath() {
        return path;
    }

    /**
     * Returned as stored; no code here checks that it is at least sdkVersionCode.
     */
    public int getSdkMaxVersionCode() {
        return sdkMaxVersionCode;
    }

    /**
     * Stored directly as an int, so unlike DownloadActBean's version text there is no parse step
     * and no fallback to 0.
     */
    public int getSdkVersionCode() {
        return sdkVersionCode;
    }

    public long getSize() {
        return size;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public String getSubject() {
        return subject;
    }

    public String getTag() {
        return tag;
    }

    public int getUid() {
        return uid;
    }

    /**
     * Reads 0 unless setUpdateStatus has run, since neither constructor sets it.
     */
    public int getUpdateStatus() {
        return updateStatus;
    }

    public String getUpdate_time() {
        return update_time;
    }


    /**
     * These fields sit below the getters yet belong to the record; tag, grade and custom_tag are
     * outside the full constructor and start null.
     */
    private String tag;//游戏标签
    private String grade;//游戏评分
    private String custom_tag;//用户自定义标签
    private int sdkVersionCode;
    private int sdkMaxVersionCode;
    /**
     * The explicit 0 equals the int default and is the starting value under both constructors.
     */
    private int updateStatus = 0;

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setCustom_tag(String custom_tag) {
        this.custom_tag = custom_tag;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setGame_mobile_icon(String game_mobile_icon) {
        this.game_mobile_icon = game_mobile_icon;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSdkMaxVersionCode(int sdkMaxVersionCode) {
        this.sdkMaxVersionCode = sdkMaxVersionCode;
    }

    public void setSdkVersionCode(int sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Any int is accepted; no range is enforced here.
     */
    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Leaves strings null and numbers 0, with updateStatus at its 0 initializer.
     */
    public SDKUpdateBean() {
    }

    /**
     * Sets the thirteen shared fields in declaration order, then both SDK version codes; tag,
     * grade, custom_tag and updateStatus are not parameters.
     */
    public SDKUpdateBean(int id, int uid, int game_id, String path, String package_name, int status, int is_del, String addtime, String update_time, String subject, String status_text, String game_mobile_icon, long size, int sdkVersionCode, int sdkMaxVersionCode) {
        this.id = id;
        this.uid = uid;
        this.game_id = game_id;
        this.path = path;
        this.package_name = package_name;
        this.status = status;
        this.is_del = is_del;
        this.addtime = addtime;
        this.update_time = update_time;
        this.subject = subject;
        this.status_text = status_text;
        this.game_mobile_icon = game_mobile_icon;
        this.size = size;
        this.sdkVersionCode = sdkVersionCode;
        this.sdkMaxVersionCode = sdkMaxVersionCode;
    }
}
