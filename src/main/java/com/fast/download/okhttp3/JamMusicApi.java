/*
 * Declares the Retrofit endpoints of the music service that JamApi calls: track search, track
 * listing with an optional tag filter, and artist lookup by id. The leading slash in each path
 * makes Retrofit resolve it against the host of the base URL, dropping any path the base URL has.
 */
package com.fast.download.okhttp3;

import com.fast.download.bean.jm.JamArtist;
import com.fast.download.bean.jm.JamTrack;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface JamMusicApi {

    @GET("/api/search")
    Call<List<JamTrack>> searchTracks(
            @Query("query") String query,
            @Query("type") String type,
            @Query("limit") int limit,
            @Query("identities") String identities
    );

    @GET("/api/tracks")
    Call<List<JamTrack>> getTracks(
            @Query("order") String order,
            @Query("limit") int limit,
            @Query("offset") int offset
    );

    /**
     * Retrofit expands the list into one id[] query parameter per element.
     */
    @GET("/api/artists")
    Call<List<JamArtist>> getArtists(@Query("id[]") List<Long> ids);

    @GET("/api/tracks")
    Call<List<JamTrack>> getTracksByTag(
            @Query("order") String order,
            @Query("tagId") long tagId,
            @Query("limit") int limit,
            @Query("offset") int offset
    );
}
