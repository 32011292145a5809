/*
 * Starts a use case on the caller's thread: it stores the values and callback on the use case and
 * then calls run. Calling it again on the same use case replaces both.
 */
package com.alrorex.parent.framework.service;

public class ServiceHandler {
    private static ServiceHandler INSTANCE ;

    public <T extends Service.RequestValues, R extends Service.ResponseValue> void execute(final Service<T, R> useCase,
                                                                                      T values, Service.ServiceCallback<R> callback) {

        useCase.setRequestValues(values);

        useCase.setServiceCallback(callback);

        useCase.run();

    }
    /**
     * Created lazily on the first call and reused after that.
     */
    public static ServiceHandler getInstance(){
        if(INSTANCE == null){
            INSTANCE = new ServiceHandler();
        }
        return INSTANCE ;
    }


}
