/*
 * Forwards messages to a target held only weakly, so pending messages do not keep the target
 * alive. Once the target is collected, messages are dropped.
 */
package com.renmevio.sdk.store;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class NAWeakRefHandler extends Handler{
    private final WeakReference<IOnHandlerMessage> ref;
    
    public NAWeakRefHandler( IOnHandlerMessage onHandler ){
    	// Handler() binds to the looper of the creating thread.
    	super();
        ref = new WeakReference<IOnHandlerMessage>( onHandler );  
    }

    @Override
    final public void handleMessage( Message msg ){
        super.handleMessage( msg );
        
        IOnHandlerMessage onHandler = ref.get();
        if( onHandler == null ) return;
        onHandler.handleMessage( msg );
    }
    
    public interface IOnHandlerMessage{
    	void handleMessage( Message msg );
    }
}
