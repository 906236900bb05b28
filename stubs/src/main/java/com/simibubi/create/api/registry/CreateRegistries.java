// Stand-in for Create's CreateRegistries: only the members this project calls.
package com.simibubi.create.api.registry;

public class CreateRegistries {
}
