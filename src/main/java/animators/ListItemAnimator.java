package animators;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** Item animator of the gallery's lists. */
public class ListItemAnimator extends DefaultItemAnimator {
}
