/*
 * Holds one download entry as plain fields with getters and setters. The only logic is
 * getVersion_number, which turns the stored version text into an int and falls back to 0 when that
 * fails.
 */
package com.telvafen.dabaoapp.bean;

public class DownloadActBean {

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
     * A long, unlike the int fields, so values past Integer.MAX_VALUE fit.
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

    public String getUpdate_time() {
        return update_time;
    }

    /**
     * Parses version_number on every call rather than caching it. A null or non-numeric value such
     * as "1.2" makes parseInt throw NumberFormatException, which is caught and logged, and 0 is
     * returned; "12" yields 12. Callers cannot tell a failed parse from a real version 0.
     */
    public int getVersion_number() {
        int v = 0;
        try {
            v = Integer.parseInt(version_number);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * These four fields sit below the getters but belong to the same record; tag, grade and
     * custom_tag are absent from the full constructor, so only their setters fill them.
     */
    private String tag;//游戏标签
    private String grade;//游戏评分
    private String custom_tag;//用户自定义标签
    /**
     * Kept as text; getVersion_number gives the numeric view of it.
     */
    private String version_number;//版本号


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

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Stores the text unchecked; a bad value shows up only later, as 0 from getVersion_number.
     */
    public void setVersion_number(String version_number) {
        this.version_number = version_number;
    }

    /**
     * Leaves every string null and every number 0 until setters run.
     */
    public DownloadActBean() {
    }

    /**
     * Sets the thirteen common fields in declaration order, then version_number; tag, grade and
     * custom_tag stay null.
     */
    public DownloadActBean(int id, int uid, int game_id, String path, String package_name, int status, int is_del, String addtime, String update_time, String subject, String status_text, String game_mobile_icon, long size, String version_number) {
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
        this.version_number = version_number;
    }
}
