/*
 * Runs a Supplier on whichever thread calls run, and hands its result to one thread blocked in
 * get. run stores the result, marks the state COMPLETED in a finally block, and unparks the
 * waiting thread if one has registered. get returns at once if the work is already complete;
 * otherwise it records its own thread and parks until the state flips.
 */
package com.lanvitor.mars.utils;

import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Objects;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Supplier;

@NBSInstrumented
public class GetThreadResult<T> implements Runnable{

    enum State{
        INIT,
        COMPLETED
    }

    private Supplier<T> supplier;
    private volatile T res;
    private volatile State state;
    private volatile Thread getResultThread;

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    public GetThreadResult(Supplier<T> supplier){
        this.supplier = supplier;
        this.state = State.INIT;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        Log.d("#shonary#","GetThreadResult,in sthread,run");
        // Because state is set in finally, a supplier that throws still releases the waiter, and
        // get then returns the initial null result.
        try {
            res = supplier.get();
        } finally {
            state = State.COMPLETED;
            if(Objects.nonNull(getResultThread)){
                Log.d("#shonary#","GetThreadResult,in sthread,run,unpark");
                LockSupport.unpark(getResultThread);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    public T get(){
        Log.d("#shonary#","GetThreadResult,in sthread,get");
        if(this.state == State.COMPLETED){
            Log.d("#shonary#","GetThreadResult,in sthread,get,COMPLETED");
            return this.res;
        }
        // Only the most recent caller is recorded, so just one thread can wait at a time.
        getResultThread = Thread.currentThread();
        Log.d("#shonary#","GetThreadResult,in sthread,get,park");
        // 循环等待，防止丢失唤醒或虚假唤醒
        while (this.state != State.COMPLETED) {
            LockSupport.park();
        }
        return this.res;
    }


}
