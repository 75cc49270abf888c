/*
 * Models a game-list reply: an outer object with a status code, a message, a count and a list of
 * ResponseDTO entries. Each entry describes one game with many flat fields plus two nested
 * objects, NewServerDTO and UpdateLogDTO. Every class here is plain getters and setters with no
 * checks, so values come out exactly as they were set.
 */
package com.telvafen.dabaoapp.bean;

import java.util.List;

public class GameListS {

    /**
     * Numeric status for the whole reply; nothing here compares it against any value, so
     * interpreting it is left to callers.
     */
    private int code;
    private String message;
    /**
     * Held apart from response; no code here ties it to the list's size, so the two may disagree.
     */
    private int count;
    /**
     * Stays null until setResponse runs, so callers iterating it need a null check.
     */
    private List<ResponseDTO> response;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object's contents.
     */
    public List<ResponseDTO> getResponse() {
        return response;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Keeps the caller's list reference rather than a copy; later edits to that list show through
     * getResponse.
     */
    public void setResponse(List<ResponseDTO> response) {
        this.response = response;
    }

    /**
     * Static nested class, so entries can be created without an enclosing GameListS instance.
     */
    public static class ResponseDTO {

        /**
         * Primitive int fields such as this one default to 0, so an unset value reads the same as
         * a real 0.
         */
        private int isScoreChanges;
        private int attribute;
        private int is_show;
        private String detailtypename;
        private int detailtype;
        private String fast_vi;
        private String fast_v;
        private String gametypeicon;
        private String suffix;
        private String info;
        private String hot_info;
        private String gamevideo;
        private int gametypeid;
        private String icon;
        private int pagegame;
        private int playnum;
        private String images_app;
        private String game_mobile_path;
        private int height;
        private String game_play_method;
        private String game_mobile_icon;
        /**
         * Boxed Integer rather than int, so it can be null and an absent value stays
         * distinguishable from 0.
         */
        private Integer collectid;
        private String fast_b;
        private int orientation;
        private int editgradeNum;
        private String images;
        private String longimages;
        /**
         * Boxed Double like realgrade below; it is null when unset, and unboxing it to double then
         * throws NullPointerException.
         */
        private Double grade;
        private String game_mobile_package_name;
        private String addtime;
        private int conceal;
        private int is_show_app;
        private Double realgrade;
        private String hotgameimg;
        private String fast_wap_v;
        private String fast_wap_vi;
        private String fast_wap_b;
        private int discount_intensity;
        private int discount_scale;
        private String subject;
        private int is_show_wap;
        private String custom_tag;
        private String cover;
        private int recommend;
        private String bannerSite;
        private String banner;
        private int gameid;
        /**
         * Null when no such data was set; getNewServer hands that null back unchanged.
         */
        private NewServerDTO newServer;
        private String gametypename;
        private int width;
        private int realgradeNum;
        private UpdateLogDTO updateLog;
        private String description;
        private int game_model;
        private String tag;
        private String recommendpic;
        /**
         * Kept as text under this spelling; no date parsing happens here.
         */
        private String startOlineTime;

        public String getAddtime() {
            return addtime;
        }

        public int getAttribute() {
            return attribute;
        }

        public String getBanner() {
            return banner;
        }

        public String getBannerSite() {
            return bannerSite;
        }

        /**
         * May return null; assigning the result to an int unboxes it and throws
         * NullPointerException in that case.
         */
        public Integer getCollectid() {
            return collectid;
        }

        public int getConceal() {
            return conceal;
        }

        public String getCover() {
            return cover;
        }

        public String getCustom_tag() {
            return custom_tag;
        }

        public String getDescription() {
            return description;
        }

        public int getDetailtype() {
            return detailtype;
        }

        public String getDetailtypename() {
            return detailtypename;
        }

        public int getDiscount_intensity() {
            return discount_intensity;
        }

        public int getDiscount_scale() {
            return discount_scale;
        }

        public int getEditgradeNum() {
            return editgradeNum;
        }

        public String getFast_b() {
            return fast_b;
        }

        public String getFast_v() {
            return fast_v;
        }

        public String getFast_vi() {
            return fast_vi;
        }

        public String getFast_wap_b() {
            return fast_wap_b;
        }

        public String getFast_wap_v() {
            return fast_wap_v;
        }

        public String getFast_wap_vi() {
            return fast_wap_vi;
        }

        public String getGame_mobile_icon() {
            return game_mobile_icon;
        }

        public String getGame_mobile_package_name() {
            return game_mobile_package_name;
        }

        public String getGame_mobile_path() {
            return game_mobile_path;
        }

        public int getGame_model() {
            return game_model;
        }

        public String getGame_play_method() {
            return game_play_method;
        }

        public int getGameid() {
            return gameid;
        }

        public String getGametypeicon() {
            return gametypeicon;
        }

        public int getGametypeid() {
            return gametypeid;
        }

        public String getGametypename() {
            return gametypename;
        }

        public String getGamevideo() {
            return gamevideo;
        }

        /**
         * Same null rule as getCollectid: check before any arithmetic or comparison as a double.
         */
        public Double getGrade() {
            return grade;
        }

        public int getHeight() {
            return height;
        }

        public String getHot_info() {
            return hot_info;
        }

        public String getHotgameimg() {
            return hotgameimg;
        }

        public String getIcon() {
            return icon;
        }

        public String getImages() {
            return images;
        }

        public String getImages_app() {
            return images_app;
        }

        public String getInfo() {
            return info;
        }

        public int getIsScoreChanges() {
            return isScoreChanges;
        }

        public int getIs_show() {
            return is_show;
        }

        public int getIs_show_app() {
            return is_show_app;
        }

        public int getIs_show_wap() {
            return is_show_wap;
        }

        public String getLongimages() {
            return longimages;
        }

        /**
         * Returns the nested object itself, so setters called on it change this entry.
         */
        public NewServerDTO getNewServer() {
            return newServer;
        }

        public int getOrientation() {
            return orientation;
        }

        public int getPagegame() {
            return pagegame;
        }

        public int getPlaynum() {
            return playnum;
        }

        /**
         * Nullable like getGrade; realgradeNum is a separate int, and nothing here keeps the two
         * in step.
         */
        public Double getRealgrade() {
            return realgrade;
        }

        public int getRealgradeNum() {
            return realgradeNum;
        }

        public int getRecommend() {
            return recommend;
        }

        public String getRecommendpic() {
            return recommendpic;
        }

        public String getStartOlineTime() {
            return startOlineTime;
        }

        public String getSubject() {
            return subject;
        }

        public String getSuffix() {
            return suffix;
        }

        public String getTag() {
            return tag;
        }

        /**
         * Null when absent, like getNewServer, so read versionNum or updatetime only after a null
         * check.
         */
        public UpdateLogDTO getUpdateLog() {
            return updateLog;
        }

        public int getWidth() {
            return width;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setAttribute(int attribute) {
            this.attribute = attribute;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public void setBannerSite(String bannerSite) {
            this.bannerSite = bannerSite;
        }

        /**
         * Passing null is allowed and restores the unset state.
         */
        public void setCollectid(Integer collectid) {
            this.collectid = collectid;
        }

        public void setConceal(int conceal) {
            this.conceal = conceal;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCustom_tag(String custom_tag) {
            this.custom_tag = custom_tag;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDetailtype(int detailtype) {
            this.detailtype = detailtype;
        }

        public void setDetailtypename(String detailtypename) {
            this.detailtypename = detailtypename;
        }

        public void setDiscount_intensity(int discount_intensity) {
            this.discount_intensity = discount_intensity;
        }

        public void setDiscount_scale(int discount_scale) {
            this.discount_scale = discount_scale;
        }

        public void setEditgradeNum(int editgradeNum) {
            this.editgradeNum = editgradeNum;
        }

        public void setFast_b(String fast_b) {
            this.fast_b = fast_b;
        }

        public void setFast_v(String fast_v) {
            this.fast_v = fast_v;
        }

        public void setFast_vi(String fast_vi) {
            this.fast_vi = fast_vi;
        }

        public void setFast_wap_b(String fast_wap_b) {
            this.fast_wap_b = fast_wap_b;
        }

        public void setFast_wap_v(String fast_wap_v) {
            this.fast_wap_v = fast_wap_v;
        }

        public void setFast_wap_vi(String fast_wap_vi) {
            this.fast_wap_vi = fast_wap_vi;
        }

        public void setGame_mobile_icon(String game_mobile_icon) {
            this.game_mobile_icon = game_mobile_icon;
        }

        public void setGame_mobile_package_name(String game_mobile_package_name) {
            this.game_mobile_package_name = game_mobile_package_name;
        }

        public void setGame_mobile_path(String game_mobile_path) {
            this.game_mobile_path = game_mobile_path;
        }

        public void setGame_model(int game_model) {
            this.game_model = game_model;
        }

        public void setGame_play_method(String game_play_method) {
            this.game_play_method = game_play_method;
        }

        public void setGameid(int gameid) {
            this.gameid = gameid;
        }

        public void setGametypeicon(String gametypeicon) {
            this.gametypeicon = gametypeicon;
        }

        public void setGametypeid(int gametypeid) {
            this.gametypeid = gametypeid;
        }

        public void setGametypename(String gametypename) {
            this.gametypename = gametypename;
        }

        public void setGamevideo(String gamevideo) {
            this.gamevideo = gamevideo;
        }

        /**
         * Accepts null; a plain double argument is autoboxed.
         */
        public void setGrade(Double grade) {
            this.grade = grade;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setHot_info(String hot_info) {
            this.hot_info = hot_info;
        }

        public void setHotgameimg(String hotgameimg) {
            this.hotgameimg = hotgameimg;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public void setImages_app(String images_app) {
            this.images_app = images_app;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setIsScoreChanges(int isScoreChanges) {
            this.isScoreChanges = isScoreChanges;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public void setIs_show_app(int is_show_app) {
            this.is_show_app = is_show_app;
        }

        public void setIs_show_wap(int is_show_wap) {
            this.is_show_wap = is_show_wap;
        }

        public void setLongimages(String longimages) {
            this.longimages = longimages;
        }

        /**
         * Stores the given object reference, so this entry and the caller then share one instance.
         */
        public void setNewServer(NewServerDTO newServer) {
            this.newServer = newServer;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        public void setPagegame(int pagegame) {
            this.pagegame = pagegame;
        }

        public void setPlaynum(int playnum) {
            this.playnum = playnum;
        }

        public void setRealgrade(Double realgrade) {
            this.realgrade = realgrade;
        }

        public void setRealgradeNum(int realgradeNum) {
            this.realgradeNum = realgradeNum;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }

        public void setRecommendpic(String recommendpic) {
            this.recommendpic = recommendpic;
        }

        public void setStartOlineTime(String startOlineTime) {
            this.startOlineTime = startOlineTime;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setSuffix(String suffix) {
            this.suffix = suffix;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * Same sharing as setNewServer: the caller's object becomes this entry's update log.
         */
        public void setUpdateLog(UpdateLogDTO updateLog) {
            this.updateLog = updateLog;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        /**
         * Static nested holder of server data for the entry; its two time fields, opentime and
         * realopentime, are strings and are not parsed or compared here.
         */
        public static class NewServerDTO {

            private String servername;
            /**
             * Separate from the enclosing entry's gameid; nothing here checks that the two match.
             */
            private int gameid;
            private String subject;
            private String realopentime;
            private String icon;
            private String opentime;

            public String getServername() {
                return servername;
            }

            public int getGameid() {
                return gameid;
            }

            public String getSubject() {
                return subject;
            }

            public String getRealopentime() {
                return realopentime;
            }

            public String getIcon() {
                return icon;
            }

            public String getOpentime() {
                return opentime;
            }

            public void setServername(String servername) {
                this.servername = servername;
            }

            public void setGameid(int gameid) {
                this.gameid = gameid;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public void setRealopentime(String realopentime) {
                this.realopentime = realopentime;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setOpentime(String opentime) {
                this.opentime = opentime;
            }
        }

        /**
         * Static nested holder for the entry's update log; versionNum is text, and unlike
         * getVersion_number in DownloadActBean nothing converts it to a number.
         */
        public static class UpdateLogDTO {

            private String versionNum;
            private String updatetime;

            public String getVersionNum() {
                return versionNum;
            }

            /**
             * Returned as stored text, with no date parsing.
             */
            public String getUpdatetime() {
                return updatetime;
            }

            public void setVersionNum(String versionNum) {
                this.versionNum = versionNum;
            }

            public void setUpdatetime(String updatetime) {
                this.updatetime = updatetime;
            }
        }
    }
}
