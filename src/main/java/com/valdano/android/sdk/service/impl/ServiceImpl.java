/*
 * Implements the empty Service interface, with a constructor that takes a NetworkService.
 */
package com.valdano.android.sdk.service.impl;

import com.valdano.android.sdk.data.api.NetworkService;
import com.valdano.android.sdk.config.Service;

public class ServiceImpl implements Service {
    public ServiceImpl(NetworkService networkService) {
    }
}
