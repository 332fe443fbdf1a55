/*
 * Binds the activity_definition screen to one variable, the WordDefinitionActivity, which both
 * click listeners read at click time. Neither listener needs the variable's value when it is
 * attached, so executeBindings acts only on the full-refresh bit and attaches both listeners once.
 * setView just marks bit 0x1 and requests a rebind that finds nothing to update. The favourites
 * toggle and the web view have no expressions and are only exposed as public fields.
 */
package com.beldario.wordfinder.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.beldario.wordfinder.R;
import com.beldario.wordfinder.presentation.screens.WordDefinitionActivity;

/**
 * Binds the activity_definition layout: the back arrow calls view.onArrowBackClicked() and the share
 * control calls view.shareWord().
 */
public class ActivityDefinitionBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 3 and 4 are the toggle and the web view, found by their ids. Slots 1 and 2 are the
        // two clickable bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toggle_btn_favourites, 3);
        sViewsWithIds.put(R.id.web_view, 4);
    }

    @NonNull
    public final ToggleButton toggleBtnFavourites;
    @NonNull
    public final WebView webView;
    @NonNull
    private final LinearLayout boundView0;
    @NonNull
    private final TextView boundView1;
    @NonNull
    private final TextView boundView2;
    @Nullable
    private WordDefinitionActivity mView;
    @NonNull
    private final View.OnClickListener mCallback1;
    @NonNull
    private final View.OnClickListener mCallback2;
    /**
     * Bits 0x1 upwards mark one changed value each, in the order of the fields above; 0x2 marks
     * a full refresh.
     */
    private long mDirtyFlags = -1;

    public ActivityDefinitionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.toggleBtnFavourites = (ToggleButton) bindings[3];
        this.webView = (WebView) bindings[4];
        this.boundView0 = (LinearLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView1 = (TextView) bindings[1];
        this.boundView1.setTag(null);
        this.boundView2 = (TextView) bindings[2];
        this.boundView2.setTag(null);
        // Stores this binding on the root view, so it can be looked up from that view later.
        setRootTag(root);
        // Reads the variable at click time; while it is null, clicks do nothing.
        mCallback1 = callbackArg_0 -> {
            // Each callback reads mView once into a local, so the null check and the call use the
            // same reference.
            WordDefinitionActivity view = mView;
            if (view != null) {
                view.onArrowBackClicked();
            }
        };
        // Reads the variable at click time; while it is null, clicks do nothing.
        mCallback2 = callbackArg_0 -> {
            WordDefinitionActivity view = mView;
            if (view != null) {
                view.shareWord();
            }
        };
        // Schedules the pass that attaches both listeners. Without it they would never be set,
        // because setView does not set bit 0x2.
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
        // 13 is "view" in DataBinderMapper's sKeys. This layout declares no other variable, so
        // every other id returns false.
        if (13 == variableId) {
            setView((WordDefinitionActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setView(@Nullable WordDefinitionActivity view) {
        this.mView = view;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Nullable
    public WordDefinitionActivity getView() {
        return mView;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags together lets hasPendingBindings report false as soon as
        // the pass starts.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only 0x2 is tested. After setView alone the flags are 0x1, and 0x1 & 0x2 = 0, so nothing
        // is rebound; the listeners already attached pick up the new view on the next click.
        if ((dirtyFlags & 0x2L) != 0) {
            this.boundView1.setOnClickListener(mCallback1);
            this.boundView2.setOnClickListener(mCallback2);
        }
    }

    @NonNull
    public static ActivityDefinitionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not exactly this layout's marker, a null tag included.
        if (!"layout/activity_definition_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDefinitionBinding(bindingComponent, view);
    }
}
