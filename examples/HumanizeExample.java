/*
 * Prints three times in TimeFormat's STANDARD and FRENCH_DECIMAL styles side by side, one line
 * each. It then prints one more time in FRENCH_DECIMAL with the boolean argument set to true.
 */
import humanize.format.TimeFormat;
import humanize.text.DefaultHumanizer;
import humanize.text.DefaultHumanizerFactory;

/** Prints a few times in both formats; the README gives the command that runs it. */
public class HumanizeExample {

    public static void main(String[] args) {
        // create() is declared to return Humanizer, so the cast ties this example to
        // DefaultHumanizer.
        DefaultHumanizer humanizer = (DefaultHumanizer) new DefaultHumanizerFactory().create();
        int[][] times = {{0, 0, 42}, {1, 5, 0}, {12, 0, 7}};
        for (int[] t : times) {
            System.out.println(TimeFormat.STANDARD.format(humanizer, false, t[0], t[1], t[2])
                    + "  " + TimeFormat.FRENCH_DECIMAL.format(humanizer, false, t[0], t[1], t[2]));
        }
        System.out.println(TimeFormat.FRENCH_DECIMAL.format(humanizer, true, 2, 30, 0));
    }
}
