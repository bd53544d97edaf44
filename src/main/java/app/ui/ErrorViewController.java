package app.ui;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.wellenor.R;

import app.binding.ErrorDialogBinding;
import listener.RetryClickListener;

/**
 * Error view for show error in place of a view.
 */
public class ErrorViewController {

    private final Context context;
    private RetryClickListener listener;
    private ErrorDialogBinding binding;
    private final ViewGroup container;

    /**
     * Shows an error view inside errorContainer in place of its other children, which are hidden
     * while it is shown.
     */
    public ErrorViewController(ViewGroup errorContainer, RetryClickListener errorClickListener) {
        context = errorContainer.getContext();
        container = errorContainer;
        setListener(errorClickListener);
    }
    
    private void inflateErrorView() {
        // Not attached here, but still given layout params from container; displayError adds the
        // view later.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_error_view, container, false);
    }

    private void displayError(String message, String buttonTitle) {
        try {
            // Siblings are hidden before the error view is added, so the error view itself is
            // never hidden.
            setChildrenVisible(false);
            container.addView(binding.getRoot());
            binding.messageTv.setText(message);
            if (buttonTitle != null) binding.errorButton.setText(buttonTitle);
            binding.errorButton.setOnClickListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles every child from index 1 on; the child at index 0 is never changed.
     */
    private void setChildrenVisible(boolean visible) {
        int childCount = container.getChildCount();
        for (int i = 1; i < childCount; ++i) { // the first child is left as it is
            View child = container.getChildAt(i);
            child.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void showErrorDelayed(String message, String buttonTitle) {
        // Removes any earlier error view first, so repeated calls do not stack views in the
        // container.
        removeErrorView();
        inflateErrorView();
        // The Handler uses the calling thread's Looper, so this must run on a looper thread. The
        // display waits for the enter animation. A later removeErrorView does not cancel a display
        // that is still pending.
        // A later call replaces a display still pending, which would show the later view twice.
        ErrorDialogBinding pending = binding;
        new Handler().postDelayed(() -> { if (pending == binding) displayError(message, buttonTitle); },
                context.getResources().getInteger(R.integer.animation_duration_enter));
    }

    public void removeErrorView() {
        // binding is null until the first showErrorDelayed.
        if (binding != null) container.removeView(binding.getRoot());
        setChildrenVisible(true);
    }

    public void setListener(RetryClickListener l) {
        try {
            listener = l;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Needs the binding from showErrorDelayed. Calling it before the delay ends sets the params
     * used when the view is added. Other container types keep their inflated params.
     */
    public void centerErrorView() {
        if (container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            l.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            binding.getRoot().setLayoutParams(l);
        } else if (container instanceof LinearLayout) {
            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            l.gravity = Gravity.CENTER;
            binding.getRoot().setLayoutParams(l);
        }
    }
}
