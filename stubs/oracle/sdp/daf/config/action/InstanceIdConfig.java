// Stand-in for the gateway host's action configuration: a configuration that names its instance.
package oracle.sdp.daf.config.action;

public interface InstanceIdConfig {

    String getInstanceId();
}
