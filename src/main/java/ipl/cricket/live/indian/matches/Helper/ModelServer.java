package ipl.cricket.live.indian.matches.Helper;

/**
 * One server of a part: its name and stream url.
 */
public class ModelServer {
    private String serverName;
    private String serverUrl;

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
