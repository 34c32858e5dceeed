/*
 * Exposes the setters inherited from ProtectedUnPeekLiveData publicly. The nested Builder copies
 * its isAllowNullValue flag into each instance that create() returns.
 */
package com.bravavio.ac18pro.module.lan_device.util.livedata;

/**
 * 自定义liveData
 */
public class UnPeekLiveData<T> extends ProtectedUnPeekLiveData<T> {

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    public static class Builder<T>  {
        private boolean isAllowNullValue;

        public Builder<T>  setAllowNullValue(boolean isAllowNullValue) {
            this.isAllowNullValue = isAllowNullValue;
            return this;
        }

        public UnPeekLiveData<T>  create() {
            UnPeekLiveData<T>  unPeekMutableLiveData = new UnPeekLiveData<>();
            // The flag stays false unless setAllowNullValue was called before create().
            unPeekMutableLiveData.isAllowNullValue = isAllowNullValue;
            return unPeekMutableLiveData;
        }
    }
}
