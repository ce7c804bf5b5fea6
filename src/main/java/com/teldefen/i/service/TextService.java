/*
 * Declares a GET of a full URL whose body arrives as an Observable String.
 */
package com.teldefen.i.service;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface TextService {
    @GET
    Observable<String> fetchText(@Url String url);
}
