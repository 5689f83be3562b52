package ru.telvolin.mivivia.api;

public final class R {

    private R() {
    }
}
