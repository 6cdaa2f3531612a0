/*
 * Helpers for conversation search results. toSealResults rewraps each RongIM search hit in the
 * app's own result bean. deepCopy clones a list by writing it to an in-memory Java serialization
 * stream and reading it back, so the copy shares no objects with the source.
 */
package com.galsarel.android.utils;

import com.galsarel.android.bean.SealSearchConversationResult;

import debug.ErrorLogger;

import io.rong.imlib.model.SearchConversationResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ConversationSearchUtils {

    /**
     * The output keeps the input order and size, and only the conversation and match count are
     * carried over. A null list throws; an empty one gives an empty list.
     */
    public static List<SealSearchConversationResult> toSealResults(List<SearchConversationResult> results) {
        List<SealSearchConversationResult> sealSearchConversationResults = new ArrayList<>();
        for (SearchConversationResult result : results) {
            SealSearchConversationResult sealSearchConversationResult = new SealSearchConversationResult();
            sealSearchConversationResult.setConversation(result.getConversation());
            sealSearchConversationResult.setMatchCount(result.getMatchCount());
            sealSearchConversationResults.add(sealSearchConversationResult);
        }
        return sealSearchConversationResults;
    }


    public static <T> List<T> deepCopy(List<T> src) {
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            // The list and every element must be Serializable. Otherwise writeObject throws
            // NotSerializableException, which is an IOException, and the method ends by returning
            // null.
            out.writeObject(src);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            //noinspection unchecked
            return (List<T>) in.readObject();
        } catch (IOException e) {
            ErrorLogger.report(e);
        } catch (ClassNotFoundException e) {
            ErrorLogger.report(e);
        }
        // Reached after either failure, so callers must handle null.
        return null;
    }
}
