/*
 * Wraps one submitted value together with a `State`, which is DEFAULT unless one is given, or
 * parsed from an int code. `toString` shows the value followed by the state's code in brackets.
 * `clone` deep-copies the value through the shared cloning utility; the clone keeps the same
 * `state` reference.
 */
package com.fr.data.impl;

import com.fr.data.JobValue;
import com.fr.stable.StableUtils;

/**
 * 表示的是提交的数据。
 *
 */
public class SubmitJobValue implements JobValue {

    private State state = State.DEFAULT;

    private Object value;

    public SubmitJobValue() {
    }

    public SubmitJobValue(Object value) {
        this.value = value;
    }

    public SubmitJobValue(Object value, int state) {
        this(value, State.parseState(state));
    }

    public SubmitJobValue(Object value, State state) {
        this.value = value;
        this.state = state;
    }

    /**
     * 返回提交值
     *
     * @return 返回值
     */
    public Object getValue() {
        return value;
    }

    /**
     * 设置提交值
     *
     * @param value 值
     */
    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * 返回值的状态
     *
     * @return 表示值状态的值
     */
    public int getValueState() {
        // Returns the numeric code of the state; `getState` returns the state object itself.
        return this.state.getValue();
    }

    @Override
    public State getState() {
        return this.state;
    }

    /**
     * 返回字符串
     */
    public String toString() {
        return value + "[" + state.getValue() + "]";
    }

    public Object clone() throws CloneNotSupportedException {
        SubmitJobValue sjv = (SubmitJobValue) super.clone();

        sjv.value = StableUtils.cloneObject(this.value);

        return sjv;
    }

}
