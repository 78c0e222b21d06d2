// Constants of matching data values to the names of map areas.
var MapConstants = {
    // what a value that matches no area is matched to
    NO_MATCH: ""
};
