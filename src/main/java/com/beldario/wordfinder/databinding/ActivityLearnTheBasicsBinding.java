/*
 * Binds the activity_learn_the_basics screen. A LearnTheBasicsActivity variable drives the back
 * arrow, and the categories RecyclerView is found by id and exposed as a public field; this class
 * sets nothing on it. As on the other screens, the listener is attached once on the full refresh
 * and reads mActivity when clicked.
 */
package com.beldario.wordfinder.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldario.wordfinder.R;
import com.beldario.wordfinder.presentation.screens.learnTheBasics.LearnTheBasicsActivity;

/**
 * Binds the activity_learn_the_basics layout: the back arrow calls activity.onArrowBackClicked().
 */
public class ActivityLearnTheBasicsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The RecyclerView has no expression, so it is reached by its id and placed in slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_categories, 2);
    }

    @NonNull
    public final RecyclerView rvCategories;
    @NonNull
    private final LinearLayout boundView0;
    @NonNull
    private final TextView boundView1;
    @Nullable
    private LearnTheBasicsActivity mActivity;
    @NonNull
    private final View.OnClickListener mCallback1;
    /**
     * Bits 0x1 upwards mark one changed value each, in the order of the fields above; 0x2 marks
     * a full refresh.
     */
    private long mDirtyFlags = -1;

    public ActivityLearnTheBasicsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root, the back arrow and the RecyclerView.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rvCategories = (RecyclerView) bindings[2];
        this.boundView0 = (LinearLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView1 = (TextView) bindings[1];
        this.boundView1.setTag(null);
        // Stores this binding on the root view, so it can be retrieved from the view later.
        setRootTag(root);
        // Reads the variable at click time; while it is null, clicks do nothing.
        mCallback1 = callbackArg_0 -> {
            LearnTheBasicsActivity activity = mActivity;
            if (activity != null) {
                activity.onArrowBackClicked();
            }
        };
        // Without this first full refresh the back arrow would never get its listener, because
        // setActivity sets only bit 0x1.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is "activity" in sKeys, the same id that ActivityCardsBinding accepts. Any other id
        // returns false.
        if (1 == variableId) {
            setActivity((LearnTheBasicsActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable LearnTheBasicsActivity activity) {
        this.mActivity = activity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public LearnTheBasicsActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setActivity racing with this
        // pass keeps its bit for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After setActivity alone the flags are 0x1, and 0x1 & 0x2 = 0, so the listener is left as
        // it is and simply reads the new activity on the next click.
        if ((dirtyFlags & 0x2L) != 0) {
            this.boundView1.setOnClickListener(mCallback1);
        }
    }

    @NonNull
    public static ActivityLearnTheBasicsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A mismatched or missing tag throws before any cast, so this constructor only ever sees
        // an activity_learn_the_basics root.
        if (!"layout/activity_learn_the_basics_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLearnTheBasicsBinding(bindingComponent, view);
    }
}
