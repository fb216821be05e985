package ipl.cricket.live.indian.matches.Activities;

/**
 * The results list: the schedule screen on the results feed, with the results rows.
 */
public class MatchResultActivity extends MatchScheduleActivity {

    public MatchResultActivity() {
        init_url = "http://tv.example/psl/results.php?";
        title = "PSL Results";
        flag = 0;
    }
}
