// Matches data values to the names of map areas.
var MapMatch = {

    // a name as it is compared: without white space, in lower case
    normalize: function (name) {
        return String(name).replace(/\s+/g, "").toLowerCase();
    },

    // The area of a value: the one chosen for it, else the area of the same name, else the
    // shortest area name that holds the value or is held in it; NO_MATCH when there is none.
    match: function (value, areaNames, chosen) {
        if (Object.prototype.hasOwnProperty.call(chosen, value)) {
            return chosen[value];
        }
        var key = MapMatch.normalize(value);
        var partial = MapConstants.NO_MATCH;
        if (key === "") {
            return partial;
        }
        for (var i = 0; i < areaNames.length; i++) {
            var area = MapMatch.normalize(areaNames[i]);
            if (area === key) {
                return areaNames[i];
            }
            if (area !== "" && (area.indexOf(key) >= 0 || key.indexOf(area) >= 0)
                && (partial === MapConstants.NO_MATCH || areaNames[i].length < partial.length
                    || (areaNames[i].length === partial.length && areaNames[i] < partial))) {
                partial = areaNames[i];
            }
        }
        return partial;
    },

    // The areas of the values that match one, by value.
    matchList: function (values, areaNames, chosen) {
        var result = {};
        for (var i = 0; i < values.length; i++) {
            var value = String(values[i]);
            var area = MapMatch.match(value, areaNames, chosen);
            if (area !== MapConstants.NO_MATCH) {
                result[value] = area;
            }
        }
        return result;
    }
};
