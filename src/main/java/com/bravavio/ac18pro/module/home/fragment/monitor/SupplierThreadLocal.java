/*
 * A ThreadLocal whose first get on each thread, with no prior set, stores and returns the value
 * the given Supplier produces.
 */
package com.bravavio.ac18pro.module.home.fragment.monitor;

import java.util.function.Supplier;

public final class SupplierThreadLocal extends ThreadLocal {

    public final Supplier initialValueSupplier;

    public SupplierThreadLocal(Supplier initialValueSupplier) {
        this.initialValueSupplier = initialValueSupplier;
    }

    /**
     * 重写initialValue方法，将其委托给传入的Supplier
     */
    @Override
    protected Object initialValue() {
        return initialValueSupplier.get();
    }
}
