// Stand-in for the gateway host's action API: an action that names its configured instance.
package oracle.sdp.daf.action.api;

public interface ActionInstanceId {

    String getInstanceId();
}
