// Stand-in for Create's AutoRequestData: only the members this project calls.
package com.simibubi.create.content.logistics.redstoneRequester;

public class AutoRequestData {
}
