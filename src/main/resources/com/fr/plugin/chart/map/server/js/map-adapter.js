// The functions the server calls: arguments and results as JSON text.

function match(value, areaNamesJSON, chosenJSON) {
    return MapMatch.match(String(value), JSON.parse(areaNamesJSON), JSON.parse(chosenJSON));
}

function matchList(valuesJSON, areaNamesJSON, chosenJSON) {
    return JSON.stringify(MapMatch.matchList(JSON.parse(valuesJSON), JSON.parse(areaNamesJSON), JSON.parse(chosenJSON)));
}
