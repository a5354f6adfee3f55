/*
 * Stand-in for androidx.databinding:databinding-runtime (ViewDataBinding), which no registry here
 * serves: the base of the generated *Binding/*BindingImpl classes. It maps the tagged views of a
 * layout into the binding's slots ("layout/<name>_0" on the root, "binding_<n>" on bound views,
 * ids through the generated table), watches the observables and LiveData that the generated
 * executeBindings() registers, and re-runs the bindings on the main thread when they change,
 * once the lifecycle owner (if any) is started. Hand-written layouts for data-bound screens carry
 * these tags, as the data-binding compiler would have written them.
 */
package androidx.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewbinding.ViewBinding;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding extends BaseObservable implements ViewBinding {

    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final Map<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();

    private final View mRoot;
    protected final DataBindingComponent mBindingComponent;
    private final Object[] mLocalFieldObservers;
    private final Object[] mLocalFieldTargets;
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    private LifecycleOwner mLifecycleOwner;
    private OnStartListener mOnStartListener;
    private final Handler mUIThreadHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = (DataBindingComponent) bindingComponent;
        mRoot = root;
        mLocalFieldObservers = new Object[localFieldCount];
        mLocalFieldTargets = new Object[localFieldCount];
    }

    /** The binding id of a variable: set it through the generated setter. */
    public abstract boolean setVariable(int variableId, @Nullable Object value);

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    @NonNull
    @Override
    public View getRoot() {
        return mRoot;
    }

    @Nullable
    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /** LiveData in the layout is observed with this owner; bindings wait until it is started. */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) return;
        if (mLifecycleOwner != null && mOnStartListener != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mOnStartListener);
        }
        mLifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            if (mOnStartListener == null) mOnStartListener = new OnStartListener(this);
            lifecycleOwner.getLifecycle().addObserver(mOnStartListener);
        }
        for (int i = 0; i < mLocalFieldObservers.length; i++) {
            if (mLocalFieldTargets[i] instanceof LiveData) {
                LiveData<?> data = (LiveData<?>) mLocalFieldTargets[i];
                unregisterFrom(i);
                registerLiveData(i, data);
            }
        }
    }

    /** Runs the pending bindings now, on the calling (main) thread. */
    public void executePendingBindings() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) return;
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    protected void requestRebind() {
        LifecycleOwner owner = mLifecycleOwner;
        if (owner != null && !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return; // the OnStartListener runs them
        }
        synchronized (this) {
            if (mPendingRebind) return;
            mPendingRebind = true;
        }
        mUIThreadHandler.post(mRebindRunnable);
    }

    public void unbind() {
        for (int i = 0; i < mLocalFieldObservers.length; i++) unregisterFrom(i);
    }

    // ---- observed fields ----

    protected boolean updateRegistration(int localFieldId, Observable observable) {
        if (observable == null) return unregisterFrom(localFieldId);
        if (mLocalFieldTargets[localFieldId] == observable) return false;
        unregisterFrom(localFieldId);
        final int id = localFieldId;
        Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                handleFieldChange(id, sender, propertyId);
            }
        };
        observable.addOnPropertyChangedCallback(callback);
        mLocalFieldObservers[localFieldId] = callback;
        mLocalFieldTargets[localFieldId] = observable;
        return true;
    }

    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        if (observable == null) return unregisterFrom(localFieldId);
        if (mLocalFieldTargets[localFieldId] == observable) return false;
        unregisterFrom(localFieldId);
        registerLiveData(localFieldId, observable);
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void registerLiveData(final int localFieldId, final LiveData data) {
        mLocalFieldTargets[localFieldId] = data;
        if (mLifecycleOwner == null) return;
        androidx.lifecycle.Observer observer = new androidx.lifecycle.Observer() {
            @Override
            public void onChanged(Object o) {
                handleFieldChange(localFieldId, data, 0);
            }
        };
        mLocalFieldObservers[localFieldId] = observer;
        data.observe(mLifecycleOwner, observer);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected boolean unregisterFrom(int localFieldId) {
        Object target = mLocalFieldTargets[localFieldId];
        Object listener = mLocalFieldObservers[localFieldId];
        mLocalFieldTargets[localFieldId] = null;
        mLocalFieldObservers[localFieldId] = null;
        if (target == null) return false;
        if (target instanceof Observable && listener != null) {
            ((Observable) target).removeOnPropertyChangedCallback((Observable.OnPropertyChangedCallback) listener);
        } else if (target instanceof LiveData && listener != null) {
            ((LiveData) target).removeObserver((androidx.lifecycle.Observer) listener);
        }
        return true;
    }

    private void handleFieldChange(int mLocalFieldId, Object object, int fieldId) {
        if (onFieldChange(mLocalFieldId, object, fieldId)) requestRebind();
    }

    // ---- helpers the generated code calls ----

    protected static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    protected static Drawable getDrawableFromResource(View view, int resourceId) {
        return view.getContext().getDrawable(resourceId);
    }

    protected static int getColorFromResource(View view, int resourceId) {
        return view.getContext().getColor(resourceId);
    }

    protected static ColorStateList getColorStateListFromResource(View view, int resourceId) {
        return view.getContext().getColorStateList(resourceId);
    }

    protected static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    protected static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static long safeUnbox(Long boxed) {
        return boxed == null ? 0L : boxed;
    }

    protected static float safeUnbox(Float boxed) {
        return boxed == null ? 0f : boxed;
    }

    protected static double safeUnbox(Double boxed) {
        return boxed == null ? 0d : boxed;
    }

    protected static char safeUnbox(Character boxed) {
        return boxed == null ? '\u0000' : boxed;
    }

    protected void setRootTag(View view) {
        synchronized (BINDINGS) {
            BINDINGS.put(view, this);
        }
    }

    protected void setRootTag(View[] views) {
        for (View view : views) setRootTag(view);
    }

    static ViewDataBinding getBinding(View v) {
        if (v == null) return null;
        synchronized (BINDINGS) {
            return BINDINGS.get(v);
        }
    }

    protected static <T extends ViewDataBinding> T inflateInternal(@NonNull LayoutInflater inflater, int layoutId,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    // ---- mapping a layout's views into the binding's slots ----

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View[] roots, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        for (View root : roots) mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) return;
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        boolean isBound = false;
        int indexInIncludes = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            int underscore = tag.lastIndexOf('_');
            if (underscore > 0 && isNumeric(tag, underscore + 1)) {
                int index = Integer.parseInt(tag.substring(underscore + 1));
                if (bindings[index] == null) bindings[index] = view;
                indexInIncludes = includes == null ? -1 : index;
                isBound = true;
            }
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX) && isNumeric(tag, BINDING_TAG_PREFIX.length())) {
            int index = Integer.parseInt(tag.substring(BINDING_TAG_PREFIX.length()));
            if (bindings[index] == null) bindings[index] = view;
            indexInIncludes = includes == null ? -1 : index;
            isBound = true;
        }
        if (!isBound) {
            int id = view.getId();
            if (id > 0 && viewsWithIds != null) {
                int index = viewsWithIds.get(id, -1);
                if (index >= 0 && bindings[index] == null) bindings[index] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                boolean included = false;
                if (indexInIncludes >= 0 && child.getTag() instanceof String) {
                    String childTag = (String) child.getTag();
                    if (childTag.endsWith("_0") && childTag.startsWith("layout")) {
                        String[] names = includes.layouts[indexInIncludes];
                        for (int k = 0; k < names.length; k++) {
                            if (childTag.equals("layout/" + names[k] + "_0")) {
                                bindings[includes.indexes[indexInIncludes][k]] =
                                        DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[indexInIncludes][k]);
                                included = true;
                                break;
                            }
                        }
                    }
                }
                if (!included) mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    private static boolean isNumeric(String tag, int start) {
        if (start >= tag.length()) return false;
        for (int i = start; i < tag.length(); i++) {
            if (!Character.isDigit(tag.charAt(i))) return false;
        }
        return true;
    }

    /** The layouts that a binding includes, by the slot of the view that includes them. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    /** Runs the pending bindings when the owner starts. */
    static class OnStartListener implements LifecycleObserver {
        final ViewDataBinding binding;

        OnStartListener(ViewDataBinding binding) {
            this.binding = binding;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            binding.executePendingBindings();
        }
    }
}
