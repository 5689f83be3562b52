package ru.telvolin.analytics.sdk;

public final class R 
{
	private R() {}
	public static final class raw
	{
		private raw() {}
		public static int class2root = 2132017154;
		public static int gosu = 2132017163;
		public static int tls_external = 2132017176;
		public static int winca = 2132017177;
	}
}
