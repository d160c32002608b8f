package constraint;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Layout parameters for a view added to a ConstraintLayout in code: as wide as its start and end
 * constraints allow, as high as its content.
 */
public final class ConstraintParams extends ConstraintLayout.LayoutParams {

    public ConstraintParams() {
        // Width MATCH_CONSTRAINT takes its size from the start and end constraints set on the
        // view.
        super(MATCH_CONSTRAINT, WRAP_CONTENT);
    }
}
