// Stands in for StateButton (deadline.statebutton): a plain android Button whose enabled state shows as its state.
package deadline.statebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class StateButton extends Button {
    public StateButton(Context context) {
        super(context);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Dimming to half opacity stands in for the library's per-state background and text
        // colours, which it reads from its layout attributes.
        setAlpha(enabled ? 1f : 0.5f);
    }
}
