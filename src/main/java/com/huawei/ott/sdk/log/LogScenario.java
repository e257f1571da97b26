package com.huawei.ott.sdk.log;

/**
 * Log scene category
 */
public interface LogScenario {

	// Scenario: Log flag when Error Code
	String ERROR_CODE = "[ERROR_CODE]";


	// Scenario: Log flag during VSP communication
	String VSP_HTTP = "[VSP_HTTP]";


	// Scenario: Log flag in player
	String PLAYER = "[Player]";


	// Scenario: Log flags during SQM reporting
	String SQM = "[SQM]";

	// Scenario: Log flags during upgrading
	String UPGRADE_HTTP = "[Upgrade_HTTP]";

	// Scenario: Log flags during white label interaction
	String WHITE_LABEL_HTTP = "[WhiteLabel_HTTP]";
	
	// Scenario: Log flags during interacting with OTT control plane
	String XMPP_HTTP = "[XMPP_HTTP]";

	// Scenario: Log flag for DLNA scene
	String DLNA = "[DLNA]";
	
	//Scenario: Log flag for FCM scene
	String FCM = "[FCM]";
	
	//Scenario: Log flag for net-work switching scene
	String NETWORK = "[Network]";
	
	//Scenario: Log flag for configuration changes
	String DEVICE_CONFIG_CHANGE = "[Device_Config_Changed]";
	
	//Scenario: Log flag for terminal information
	String DEVICE_INFO = "[DeviceInfo]";
	
	//Scenario: Log flag for the APP version
	String APP_VERSION = "[APP_Version]";
	
	//Scenario: Log flag for the DMP player version
	String DMP_PLAYER_VERSION = "[DmpPlayer_Version]";
	
	//Scenario: Log flag for MSA SDK version
	String MSA_SDK_VERSION = "[MSA_SDK_Version]";
	
	//Scenario: Log flag for open source library version
	String OPEN_SOURCE_VERSION = "[Open_Source_Version]";

	//Scenario: Log flags for essential parameters of interaction with VSP control plane activity
	String VSP_MUST_PARAMETER = "[VSP_MUST_PARAMETER]";
	
	//Scenario: Log flag for switching the network state, including switching from offline to online
	String ONLINE_HEARTBEAT = "[OnLineHeartbeat]";
	
	//Scenario: Log flag for page switching
	String PAGE_SWITCH = "[PAGE_SWITCH]";

	/**
	 * Flags below this point are unlabelled scenario tags used as message prefixes.
	 */
	String TIMER = "[Timer]";
	
	String KPI = "[KPI]";
	
	String IMAGE_LOADER = "[ImageLoader]";
	
	String TOAST = "[Toast]";
	/**
	 * Each flag is a bracketed plain string that callers place in the message text; nothing in
	 * DebugLog reads or filters by these values.
	 */
	String DIALOG = "[Dialog]";
	
	//Notification type
	String NOTIFICATION = "[Notification]";
	//Received notification
	String NOTIFICATION_RECEIVE = "[NOTIFICATION]_RECEIVE";
	//Send notification
	String NOTIFICATION_SEND = "[NOTIFICATION]_SEND";
	
	//Terminal behavior
	String BEHAVIOR = "[Behavior]";
	
	String APP_CONTEXT = "[APP_CONTEXT]";
}
