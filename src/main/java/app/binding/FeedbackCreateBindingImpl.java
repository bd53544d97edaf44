/*
 * Binds the feedback form to FeedbackViewModel in both directions. executeBindings pushes the
 * model's fio, mail, message, message title, sending state and categories-loaded state into the
 * views, while three InverseBindingListeners copy edited text back through the model setters. The
 * model is registered as observable field 0, so its property notifications reach
 * onViewModelChange, which sets one dirty bit per property; setViewModel and setFragment set their
 * own bits, and each path ends in a rebind request. executeBindings then updates only the views
 * whose bits are set. Send clicks go through ButtonClickListener to onClick, which calls the
 * fragment's sendFeedback.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.wellenor.fragment.feedback.FeedbackCreateFragment;
import com.google.android.material.button.MaterialButton;

import callback.ButtonClickListener;
import viewmodel.FeedbackViewModel;
import viewmodel.BindingAdapters;

public class FeedbackCreateBindingImpl extends FeedbackCreateBinding implements ButtonClickListener.ClickHandler{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids listed here map to indices 9 to 13; indices 1 to 8 are views the data binding
        // library locates from their layout tags instead of by id.
        sViewsWithIds.put(com.wellenor.R.id.headerRL, 9);
        sViewsWithIds.put(com.wellenor.R.id.fio_ll, 10);
        sViewsWithIds.put(com.wellenor.R.id.mail_ll, 11);
        sViewsWithIds.put(com.wellenor.R.id.message_ll, 12);
        sViewsWithIds.put(com.wellenor.R.id.bottom_button, 13);
    }
    private final android.view.View.OnClickListener clickListener;
    /**
     * Fired on every text change of fioInput after the watcher is installed. It reads the current
     * text as a String and hands it to setFio, so the model stays in step with what the user
     * typed.
     */
    private InverseBindingListener fioListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String function = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(fioInput);
            FeedbackViewModel viewModel = FeedbackCreateBindingImpl.this.viewModel;
            boolean viewModelNonNull = viewModel != null;
            if (viewModelNonNull) {
                viewModel.setFio(function);
            }

        }
    };
    /**
     * Same path as the fio listener, writing mailInput's text through setMail.
     */
    private InverseBindingListener mailListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String function = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mailInput);
            FeedbackViewModel viewModel = FeedbackCreateBindingImpl.this.viewModel;
            boolean viewModelNonNull = viewModel != null;
            if (viewModelNonNull) {
                viewModel.setMail(function);
            }

        }
    };
    /**
     * Same path again, writing messageInput's text through setMessage.
     */
    private InverseBindingListener messageListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String function = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(messageInput);
            FeedbackViewModel viewModel = FeedbackCreateBindingImpl.this.viewModel;
            boolean viewModelNonNull = viewModel != null;
            if (viewModelNonNull) {
                viewModel.setMessage(function);
            }

        }
    };
    // Bit 0: view model, bit 1: fragment, bits 2-6: view model properties, bit 7: full rebind.
    private long mDirtyFlags = -1L;
    /**
     * Message title view at array index 4; it is bound but not exposed by the base class.
     */
    private final AppCompatTextView messageTitleTv;

    public FeedbackCreateBindingImpl(DataBindingComponent bindingComponent, View rootView) {
        // 14 slots cover the largest index, 13, plus the root at 0.
        this(bindingComponent, rootView, mapBindings(bindingComponent, rootView, 14, sIncludes, sViewsWithIds));
    }

    private FeedbackCreateBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] objects) {
        // The local field count of 1 reserves the single observable slot used by the view model.
        // Array indices are passed in the base constructor's parameter order, not in index order.
        super(bindingComponent, rootView, 1, (RelativeLayout)objects[13], (ProgressBar)objects[8], (AppCompatEditText)objects[3],
                (LinearLayoutCompat)objects[10], (RelativeLayout)objects[9], (MaterialButton)objects[7],
                (AppCompatEditText)objects[5], (LinearLayoutCompat)objects[11], (AppCompatEditText)objects[6],
                (LinearLayoutCompat)objects[12], (RelativeLayout)objects[0], (ProgressBar)objects[2], (AppCompatSpinner)objects[1]);
        this.progressTop.setTag(null);
        this.fioInput.setTag(null);
        this.sendButton.setTag(null);
        this.mailInput.setTag(null);
        this.messageTitleTv = (AppCompatTextView)objects[4];
        this.messageTitleTv.setTag(null);
        this.messageInput.setTag(null);
        this.rootLayout.setTag(null);
        this.progressBottom.setTag(null);
        this.categorySpinner.setTag(null);
        this.setRootTag(rootView);
        // The id 1 passed here is ignored by onClick, so every click routed through this listener
        // ends in sendFeedback.
        this.clickListener = new ButtonClickListener(this, 1);
        // Replaces the initial -1 with 128, the full-rebind bit.
        this.invalidateAll();
    }

    /**
     * The parameter named localFieldId actually carries the property id from the notification.
     * Each id maps to one bit, and the masks in executeBindings show what each bit refreshes: 44
     * sets bit 4 (categories loaded, mask 133), 27 sets 8 (fio, 137), 14 sets 16 (message title,
     * 145), 13 sets 32 (mail, 161) and 41 sets 64 (message, 193). BR._all sets bit 1, which every
     * mask contains. Returning false for other ids leaves the binding clean.
     */
    private boolean onViewModelChange(FeedbackViewModel viewModel, int localFieldId) {
        boolean result = localFieldId == com.wellenor.BR._all;
        if (result) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else if (localFieldId == 44) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;

                return true;
            }
        } else if (localFieldId == 27) {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        } else if (localFieldId == 14) {
            synchronized(this) {
                this.mDirtyFlags |= 16L;
                return true;
            }
        } else if (localFieldId == 13) {
            synchronized(this) {
                this.mDirtyFlags |= 32L;
                return true;
            }
        } else if (localFieldId == 41) {
            synchronized(this) {
                this.mDirtyFlags |= 64L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (19 == variableId) {
            setFragment((FeedbackCreateFragment) variable);
        } else if (20 == variableId) {
            setViewModel((FeedbackViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                // Slot 0 is the only registered field; it holds the view model from setViewModel.
                return this.onViewModelChange((FeedbackViewModel) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setFragment(FeedbackCreateFragment fragment) {
        this.fragment = fragment;
        synchronized(this) {
            // Bit 2 is in none of the masks in executeBindings, so a new fragment changes no view;
            // it only replaces the click target that onClick reads.
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setViewModel(FeedbackViewModel viewModel) {
        // Must precede the field write. It moves the observer registration in slot 0 from the old
        // model to the new one, so the old model can no longer dirty this binding.
        this.updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 1 is in every value mask, so a new model makes the next pass reread all of its
            // properties.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public final void onClick(int viewId, android.view.View view) {
        // Read at click time rather than when the click listener is built, so the latest
        // setFragment value is used.
        FeedbackCreateFragment fragment = this.fragment;
        boolean fragmentNonNull = fragment != null;
        if (fragmentNonNull) {
            fragment.sendFeedback();
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and reset under the lock. A change that arrives while views are
        // being updated then sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        FeedbackViewModel viewModel = this.viewModel;
        int visible = 0;
        String messageTitle;
        String sendButtonText;
        int progressTopVisibility;
        boolean sendButtonClickable;
        String fio;
        int spinnerVisibility;
        int progressBottomVisibility;
        String mail;
        String message;
        // 253 is every bit except the fragment bit, 2. Example: a fragment-only change leaves
        // dirtyFlags at 2, which skips straight to the else branch, and no view is touched.
        if ((dirtyFlags & 253L) != 0L) {
            messageTitle = (dirtyFlags & 145L) != 0L && viewModel != null ? viewModel.getMessageTitle() : null;
            // Mask 129 is only the full-rebind and model bits, so isSending is reread after
            // invalidateAll or setViewModel. No property notification sets either bit.
            long sendingDirtyFlags = dirtyFlags & 129L;
            if (sendingDirtyFlags != 0L) {
                boolean sending;
                if (viewModel != null) {
                    sending = viewModel.isSending();
                } else {
                    sending = false;
                }

                if (sendingDirtyFlags != 0L) {
                    long textFlags;
                    long visibilityFlags;
                    if (sending) {
                        textFlags = dirtyFlags | 512L;
                        visibilityFlags = 2048L;
                    } else {
                        textFlags = dirtyFlags | 256L;
                        visibilityFlags = 1024L;
                    }

                    dirtyFlags = textFlags | visibilityFlags;
                }

                // While sending, the button shows the string resource named empty instead of send.
                sendButtonText = this.sendButton.getResources().getString(sending ? com.wellenor.R.string.empty : com.wellenor.R.string.send);
                // 0 and 8 are View.VISIBLE and View.GONE, so the top progress bar shows only while
                // sending.
                progressTopVisibility = sending ? 0 : 8;
                sendButtonClickable = !sending;
            } else {
                // Placeholders only: the block that writes these values to views tests the same
                // 129 mask, so they never reach a view.
                sendButtonText = null;
                sendButtonClickable = false;
                progressTopVisibility = 0;
            }

            fio = (dirtyFlags & 137L) != 0L && viewModel != null ? viewModel.getFio() : null;
            if ((dirtyFlags & 161L) != 0L && viewModel != null) {
                mail = viewModel.getMail();
            } else {
                mail = null;
            }

            if ((dirtyFlags & 193L) != 0L && viewModel != null) {
                message = viewModel.getMessage();
            } else {
                message = null;
            }

            long categoriesDirtyFlags = dirtyFlags & 133L;
            if (categoriesDirtyFlags != 0L) {
                boolean categoriesLoaded;
                if (viewModel != null) {
                    categoriesLoaded = viewModel.isCategoriesLoaded();
                } else {
                    categoriesLoaded = false;
                }

                if (categoriesDirtyFlags != 0L) {
                    if (categoriesLoaded) {
                        dirtyFlags |= 32768L;
                    } else {
                        dirtyFlags |= 16384L;
                    }
                }

                boolean categoriesMissing = !categoriesLoaded;
                // 0 and 4 are VISIBLE and INVISIBLE. INVISIBLE keeps the spinner's space in the
                // layout while categories load.
                spinnerVisibility = categoriesLoaded ? 0 : 4;
                if ((dirtyFlags & 133L) != 0L) {
                    if (categoriesMissing) {
                        dirtyFlags |= 8192L;
                    } else {
                        dirtyFlags |= 4096L;
                    }
                }

                // This is the opposite of the spinner. Loaded gives spinner 0 and bottom progress
                // 4; not loaded gives spinner 4 and progress 0.
                progressBottomVisibility = !categoriesMissing ? 4 : visible;
            } else {
                progressBottomVisibility = 0;
                spinnerVisibility = 0;
            }
        } else {
            messageTitle = null;
            sendButtonText = null;
            fio = null;
            mail = null;
            message = null;
            progressBottomVisibility = 0;
            sendButtonClickable = false;
            progressTopVisibility = 0;
            spinnerVisibility = 0;
        }

        if ((dirtyFlags & 129L) != 0L) {
            this.progressTop.setVisibility(progressTopVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sendButton, sendButtonText);
            // The click listener is attached on each pass, and clickable follows !sending, so the
            // button ignores taps while a send is in progress.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.sendButton, this.clickListener, sendButtonClickable);
        }

        if ((dirtyFlags & 137L) != 0L) {
            // TextViewBindingAdapter.setText skips the update when the text is unchanged. Because
            // of that, a value just written back by fioListener does not reset the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fioInput, fio);
        }

        // Bit 128 comes only from invalidateAll, so the watchers are installed once, on the first
        // full pass, and stay attached.
        if ((dirtyFlags & 128L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fioInput, null, null, null, this.fioListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mailInput, null, null, null, this.mailListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.messageInput, null, null, null, this.messageListener);
        }

        if ((dirtyFlags & 161L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mailInput, mail);
        }

        if ((dirtyFlags & 145L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageTitleTv, messageTitle);
        }

        if ((dirtyFlags & 193L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageInput, message);
        }

        if ((dirtyFlags & 133L) != 0L) {
            // Both views are always written together because their values come from the same
            // categoriesLoaded read.
            BindingAdapters.setVisibility(this.progressBottom, progressBottomVisibility);
            BindingAdapters.setVisibility(this.categorySpinner, spinnerVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment, not OR: any bits set earlier are dropped, and 128 alone still selects
            // every value block.
            this.mDirtyFlags = 128L;
        }

        this.requestRebind();
    }
}
