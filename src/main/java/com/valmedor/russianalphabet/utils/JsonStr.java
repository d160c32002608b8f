/*
 * Static helpers that turn JSON text into the app's model objects with Gson: one testing-state
 * object, or lists of account rows or score rows. Each passes a TypeToken so that Gson knows the
 * generic ArrayList element type, which a plain ArrayList class would lose.
 */
package com.valmedor.russianalphabet.utils;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valmedor.russianalphabet.myModel.ELStateTesting;
import com.valmedor.russianalphabet.myModel.ELTableAccount;
import com.valmedor.russianalphabet.myModel.ELTableScore;

import java.util.ArrayList;

public abstract class JsonStr {

    /**
     * Each parse builds a new Gson instance with the lenient flag set before create(), so the flag affects
     * only that parse.
     */
    public static ELStateTesting parseStateTesting(String json) {
        GsonBuilder gson = new GsonBuilder();
        gson.setLenient();
        return (ELStateTesting) gson.create().fromJson(json, (new TypeToken<ELStateTesting>() {
        }).getType());

    }

    /**
     * Lenient mode accepts loosely formed JSON such as unquoted names; Gson returns null when json
     * is null.
     */
    public static ArrayList<ELTableAccount> parseTableAccounts(String json) {
        GsonBuilder gson = new GsonBuilder();
        gson.setLenient();
        return (ArrayList) gson.create().fromJson(json, (new TypeToken<ArrayList<ELTableAccount>>() {
        }).getType());
    }

    public static ArrayList<ELTableScore> parseTableScores(String json) {
        GsonBuilder gson = new GsonBuilder();
        gson.setLenient();
        return (ArrayList) gson.create().fromJson(json, (new TypeToken<ArrayList<ELTableScore>>() {
        }).getType());
    }
}
