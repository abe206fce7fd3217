/*
 * Binder handed out by the download service; register and unregister go straight to the service's
 * shared RemoteCallbackList of callbacks.
 */
package com.talvetor.guahao.service;

class DownloadBinder extends DownloadRegistryStub {

    final NewVersionDownloadService service;

    DownloadBinder(NewVersionDownloadService service) {
        this.service = service;
    }

    @Override
    public void unregisterCallback(DownloadCallback callback) {
        service.callbacks.unregister(callback);
    }

    @Override
    public void registerCallback(DownloadCallback callback) {
        service.callbacks.register(callback);
    }

}
