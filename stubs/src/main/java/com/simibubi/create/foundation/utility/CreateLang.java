// Stand-in for Create's CreateLang: only the members this project calls.
package com.simibubi.create.foundation.utility;

public class CreateLang {
}
