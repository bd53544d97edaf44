/*
 * Shows the view model's message in an editable field and writes edits back through a text
 * watcher. It also drives the send button and progress bar from the view model's loading state.
 * Setting the view model registers it as observed field 0, so its property changes reach
 * onFieldChange and set dirty bits; the setters and invalidateAll set other bits and request a
 * rebind. executeBindings takes a snapshot of the bits, clears them and updates only the views
 * whose bits are set. Clicks on the button go through a numbered click listener to onClick, which
 * asks the fragment to resend feedback.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ButtonClickListener;
import com.wellenor.R;
import com.wellenor.fragment.feedback.FeedbackFinalizeFragment;
import com.google.android.material.button.MaterialButton;
import viewmodel.FeedbackViewModel;

public class FeedbackFinalizeBindingImpl extends FeedbackFinalizeBinding implements ButtonClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // There are no includes; the title and the bottom container have no expressions and are
        // found by id into slots 4 and 5.
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.bottom_button, 5);
    }
    private long mDirtyFlags = -1L;

    public FeedbackFinalizeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FeedbackFinalizeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (RelativeLayout) bindings[5]
            , (ProgressBar) bindings[3]
            , (MaterialButton) bindings[2]
            , (AppCompatEditText) bindings[1]
            , (RelativeLayout) bindings[0]
            , (AppCompatTextView) bindings[4]
            );
        // Tags are cleared on the four views with bound values; the title and the bottom container
        // are left as they are.
        this.progressBar.setTag(null);
        this.sendButton.setTag(null);
        this.messageInput.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The click callback must exist before the first executeBindings, which passes it to
        // setOnClick.
        mCallback = new ButtonClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 marks a full refresh; executeBindings treats it as covering the loading views,
            // the message and the text watcher.
            mDirtyFlags = 0x8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 20 selects the view model and id 23 the fragment, the same ids these setters announce
        // through notifyPropertyChanged; any other id reports false.
        if (20 == variableId) {
            setViewModel((FeedbackViewModel) variable);
        } else if (23 == variableId) {
            setFragment((FeedbackFinalizeFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeViewModel((FeedbackViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(FeedbackViewModel ViewModel, int fieldId) {
        // Field id 0 means the whole view model changed and sets 0x1, which refreshes the loading
        // state and the message; id 41 sets 0x4, which refreshes only the message text.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 41) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(FeedbackViewModel ViewModel) {
        // Registering at local field 0 moves observation from any previous view model to this one,
        // so onFieldChange case 0 receives its changes.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setFragment(FeedbackFinalizeFragment Fragment) {
        // The fragment is not observed, and its bit 0x2 triggers no view update; it is only read
        // when the button is clicked.
        this.fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FeedbackViewModel viewModel = this.viewModel;
        int progressVisibility = 0;
        String buttonText = null;
        boolean buttonClickable = false;
        String message = null;

        // 0xd combines 0x1, 0x4 and 0x8, while 0x9 leaves out 0x4. For example, a property 41
        // change alone gives 0x4, so the message is reloaded while the button and progress bar
        // keep their state.
        if ((dirtyFlags & 0xdL) != 0) {
            if ((dirtyFlags & 0x9L) != 0) {
                boolean loading = false;
                // With no view model, loading stays false, so the button shows the send text, can
                // be clicked and the progress bar is gone.
                if (viewModel != null) {
                    loading = viewModel.isLoading();
                }
                if ((dirtyFlags & 0x9L) != 0) {
                    if (loading) {
                        dirtyFlags |= 0x20L | 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x10L | 0x40L;
                    }
                }
                // While loading, the button has no text, cannot be clicked and the progress bar is shown
                buttonText = this.sendButton.getResources().getString(loading ? R.string.empty : R.string.send);
                buttonClickable = !loading;
                progressVisibility = loading ? View.VISIBLE : View.GONE;
            }
            // A null view model yields a null message, which is still written to the field.
            message = viewModel != null ? viewModel.getMessage() : null;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.progressBar.setVisibility(progressVisibility);
            TextViewBindingAdapter.setText(this.sendButton, buttonText);
            // The third argument sets the button's clickable state along with the listener, so
            // while loading the button cannot be clicked.
            ViewBindingAdapter.setOnClick(this.sendButton, this.mCallback, buttonClickable);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.messageInput, message);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The watcher is installed only on a full refresh, including the one queued from the
            // constructor, so it is not attached again on each message change.
            TextViewBindingAdapter.setTextWatcher(this.messageInput, null, null, null, this.messageInputListener);
        }
    }
    @Override
    public final void onClick(int callbackArg_0, View callbackArg_1) {
        // Both callback arguments are ignored; with no fragment set, the click does nothing.
        FeedbackFinalizeFragment fragment = this.fragment;
        if (fragment != null) {
            fragment.resendFeedback();
        }
    }
    // Pushes the edited text back into the view model
    private InverseBindingListener messageInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg = TextViewBindingAdapter.getTextString(messageInput);
            // Reads the current view model at the time of the edit; if none is set, the edited
            // text is not stored.
            FeedbackViewModel viewModel = FeedbackFinalizeBindingImpl.this.viewModel;
            if (viewModel != null) {
                viewModel.setMessage(callbackArg);
            }
        }
    };
    /**
     * Assigned once in the constructor; the same listener instance is passed on every rebind.
     */
    private final View.OnClickListener mCallback;
}
