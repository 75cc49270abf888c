/*
 * Names the download screen's user actions and posts each one, with its game id, to the server's
 * stats endpoint.
 */
package base.app.common.stats;

import java.util.HashMap;
import java.util.Map;

import base.app.common.util.HttpUtil;

/** Reports what the user did on the download screen to the app's server. */
public class EventStats {
    public static final String PAUSE_ALL = "pause_all";
    public static final String START_ALL = "start_all";
    public static final String MORE_GAMES = "more_games";
    public static final String UPDATE = "update";
    public static final String REDOWNLOAD = "redownload";
    public static final String AROUSE_GAME = "arouse_game";
    public static final String START_GAME = "start_game";
    public static final String INSTALL_CONFIRM = "install_confirm";
    public static final String INSTALL_CANCEL = "install_cancel";
    public static final String DOWNLOAD_FINISH = "download_finish";
    public static final String INSTALL = "install";

    public static void report(String event, String gameId) {
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        params.put("game_id", gameId);
        // No callback is given, so the answer and any error are dropped. A null gameId is sent as
        // the text "null", since HttpUtil writes each value through String.valueOf.
        HttpUtil.post("/stats/report", params, null);
    }
}
