package ipl.cricket.live.indian.matches.classes;

import org.json.JSONException;

/**
 * Callback of the list tasks: is_next is true when the answer added at least one row.
 */
public interface ServiceData {
    void OnComplete(boolean is_next) throws JSONException;
}
