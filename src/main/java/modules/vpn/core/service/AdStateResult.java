package modules.vpn.core.service;

/**
 * The VPN service, as its connection hands it over.
 */
public interface AdStateResult {

    /** The service state, as an ordinal of BaseService.State. */
    int getState();
}
