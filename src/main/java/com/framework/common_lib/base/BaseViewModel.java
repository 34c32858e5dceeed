/*
 * Gives each view model a Repository that holds a CompositeDisposable. Callers add Rx
 * subscriptions through getRepository().addDisposable, and onCleared disposes them when the model
 * is cleared. typeArgument is the reflective lookup the base screens use to find their view model
 * class from a subclass's generic declaration.
 */
package com.framework.common_lib.base;

import androidx.lifecycle.ViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Base of the app's view models. Subscriptions added to the repository are disposed when the
 * model is cleared.
 */
public class BaseViewModel extends ViewModel {
    private final Repository mRepository = new Repository();

    public Repository getRepository() {
        return mRepository;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear, unlike dispose, leaves the composite usable, so a disposable added afterwards is
        // kept rather than disposed at once.
        mRepository.mDisposables.clear();
    }

    public static class Repository {
        private final CompositeDisposable mDisposables = new CompositeDisposable();

        public void addDisposable(Disposable disposable) {
            mDisposables.add(disposable);
        }
    }

    /** The class given as type argument {@code index} of {@code base} by {@code cls}'s superclass. */
    @SuppressWarnings("unchecked")
    static <T> Class<T> typeArgument(Class<?> cls, Class<?> base, int index) {
        // Walks up from cls toward base, checking at each step whether the class's generic
        // superclass is base itself with type arguments. Example: for MainActivity extends
        // BaseActivity<MainBinding, MainVM>, the first step matches, and index 1 gives MainVM.
        for (Class<?> c = cls; c != null && c != base; c = c.getSuperclass()) {
            java.lang.reflect.Type sup = c.getGenericSuperclass();
            if (sup instanceof java.lang.reflect.ParameterizedType
                    && ((java.lang.reflect.ParameterizedType) sup).getRawType() == base) {
                java.lang.reflect.Type arg = ((java.lang.reflect.ParameterizedType) sup).getActualTypeArguments()[index];
                // An argument such as Foo<Bar> yields Foo. A type variable is not a Class, so it
                // yields null.
                if (arg instanceof java.lang.reflect.ParameterizedType) {
                    arg = ((java.lang.reflect.ParameterizedType) arg).getRawType();
                }
                return arg instanceof Class ? (Class<T>) arg : null;
            }
        }
        return null;
    }
}
