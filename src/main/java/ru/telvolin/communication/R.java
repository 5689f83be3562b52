package ru.telvolin.communication;

public final class R {

    public static final class string {
        public static int pref_file_name = 2132083228;

        private string() {
        }
    }

    private R() {
    }
}
