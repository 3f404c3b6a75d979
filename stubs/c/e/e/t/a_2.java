// Stand-in for Firebase Instance ID InstanceIdResult (obfuscated name a_2).
package c.e.e.t;

public interface a_2 {}
