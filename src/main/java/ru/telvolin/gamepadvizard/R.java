package ru.telvolin.gamepadvizard;

public final class R {

    private R() {
    }

    public static final class raw {
        public static int default_mapping = 2132017155;
        public static int default_ps4_controller_mapping = 2132017156;
        public static int default_ps5_controller_mapping = 2132017157;
        public static int default_ps_controller_mapping_sber = 2132017158;
        public static int default_xbox_controller_mapping = 2132017159;
        public static int default_xbox_mapping_for_google = 2132017160;

        private raw() {
        }
    }
}
