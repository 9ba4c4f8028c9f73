package tv.fennevel.arch;

import androidx.fragment.app.Fragment;

/**
 * A page of a {@link ControllerActivity} that hosts view controllers of its own.
 */
public class ControllerFragment extends Fragment {
}
